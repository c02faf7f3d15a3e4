/*
 * Hosts the app's four tabs in one screen. Each tab is an activity started through the
 * LocalActivityManager, and selectTab places that activity's window decor view into
 * contentContainer. Tab clicks, the search key and the start-up call in onCreate all go through
 * selectTab. A broadcast receiver is registered in onCreate and unregistered in onDestroy; it
 * updates the mail badge from "refresh_mails" intents. The back key and dialog id 3 both offer an
 * exit that stops PingService and kills the process, and onCreate publishes the tab bar height
 * through AppConfig.tabBarHeight before the first tab is shown.
 */
package com.android.xici.ui.homepage;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.api.logon.AutoLogonApi;
import com.android.xici.config.AppConfig;
import com.android.xici.service.ping.PingService;
import com.android.xici.ui.favorite.FavoriteActivity;
import com.android.xici.ui.index.AlleyActivity;
import com.android.xici.ui.mails.MailsActivity;
import com.android.xici.ui.search.SearchActivity;

import java.io.IOException;

public class HomeBottomActivity extends ActivityGroup implements
		View.OnClickListener {
	private LinearLayout contentContainer;
	private TextView tabAlley;
	private TextView tabFavorite;
	private TextView tabMails;
	private TextView tabSearch;
	TextView mailBadge;
	private BroadcastReceiver mailReceiver;
	/**
	 * Window of the tab activity started last. selectTab adds its decor view, so a tab number
	 * outside 0–3 adds the previously started window again.
	 */
	private Window currentWindow = null;
	/**
	 * Static, so it is readable without an instance. Only cases 0 and 3 of selectTab assign it;
	 * the favorite and mail tabs leave it unchanged.
	 */
	public static int currentTab = 0;

	public final void selectTab(int tab) {
		// The previous tab's view is removed first so the container holds one tab's content at a
		// time.
		contentContainer.removeAllViews();
		switch (tab) {
		case 0:
			currentTab = 0;
			tabAlley.setSelected(true);
			tabFavorite.setSelected(false);
			tabMails.setSelected(false);
			tabSearch.setSelected(false);

			Intent intent = new Intent(this, AlleyActivity.class);
			// The class name is the id under which LocalActivityManager keeps this tab's activity.
			currentWindow = getLocalActivityManager().startActivity(
					AlleyActivity.class.getName(), intent);
			com.umeng.a.a.a(this, "index");
			break;
		case 1:
			tabAlley.setSelected(false);
			tabFavorite.setSelected(true);
			tabMails.setSelected(false);
			tabSearch.setSelected(false);

			Intent favoriteIntent = new Intent(this, FavoriteActivity.class);
			currentWindow = getLocalActivityManager().startActivity(
					FavoriteActivity.class.getName(), favoriteIntent);
			com.umeng.a.a.a(this, "favorite");
			break;
		case 2:
			tabAlley.setSelected(false);
			tabFavorite.setSelected(false);
			tabMails.setSelected(true);
			tabSearch.setSelected(false);

			Intent mailsIntent = new Intent(this, MailsActivity.class);
			currentWindow = getLocalActivityManager().startActivity(
					MailsActivity.class.getName(), mailsIntent);
			break;
		case 3:
			currentTab = 3;
			tabAlley.setSelected(false);
			tabFavorite.setSelected(false);
			tabMails.setSelected(false);
			tabSearch.setSelected(true);

			Intent searchIntent = new Intent(this, SearchActivity.class);
			currentWindow = getLocalActivityManager().startActivity(
					SearchActivity.class.getName(), searchIntent);
			break;
		default:
			break;
		}
		// FILL_PARENT in both directions makes the tab content take the whole container.
		contentContainer.addView(currentWindow.getDecorView(),
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		contentContainer.requestFocus();
	}

	/**
	 * Only key-down events are inspected; key-up events and all other keys go straight to the
	 * superclass.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			// Search jumps to tab 3 and consumes the event.
			case KeyEvent.KEYCODE_SEARCH:
				selectTab(3);
				return true;
			// Back opens the exit confirmation. With no return or break it falls into
			// default, so the event still reaches super.dispatchKeyEvent.
			case KeyEvent.KEYCODE_BACK:
				LayoutInflater layoutInflater = (LayoutInflater) this
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				// The dialog's look comes from the message_dialog layout. setContentView follows
				// show() so that this layout replaces the content AlertDialog installs when it is
				// shown.
				View view = layoutInflater.inflate(R.layout.message_dialog,
						null);
				Button sureButton = (Button) view.findViewById(R.id.confirm_ok);
				Button cancelButton = (Button) view.findViewById(R.id.btncancel);
				final AlertDialog dialog = new AlertDialog.Builder(this)
						.create();
				dialog.show();
				dialog.getWindow().setContentView(view);

				sureButton.setOnClickListener(new View.OnClickListener() {

					// Confirming finishes the activity, stops PingService, then kills this process
					// with kill -9. exec can throw IOException, which is only printed.
					public final void onClick(View v) {
						dialog.dismiss();
						finish();
						try {
							stopService(new Intent(HomeBottomActivity.this,
									PingService.class));
							Runtime.getRuntime().exec(
									"kill -9 " + Process.myPid());
							// When AutoLogonApi.loggingOn is set, it is reset to false after the
							// call on AppConfig.currentActivity.
							if (AutoLogonApi.loggingOn) {
								com.umeng.a.a.c(AppConfig.currentActivity, "logon");
								AutoLogonApi.loggingOn = false;
							}
						} catch (IOException exception) {
							exception.printStackTrace();
						}
					}
				});

				cancelButton.setOnClickListener(new View.OnClickListener() {
					public final void onClick(View v) {
						dialog.dismiss();
					}
				});
			default:
				break;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * Maps each tab view id to its tab index; other ids are ignored.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tabAlley:
			selectTab(0);
			break;
		case R.id.tabFavorite:
			selectTab(1);
			break;
		case R.id.tabMails:
			selectTab(2);
			break;
		case R.id.tabSearch:
			selectTab(3);
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabsmain);
		tabAlley = (TextView) findViewById(R.id.tabAlley);
		tabFavorite = (TextView) findViewById(R.id.tabFavorite);
		tabMails = (TextView) findViewById(R.id.tabMails);
		tabSearch = (TextView) findViewById(R.id.tabSearch);
		tabAlley.setOnClickListener(this);
		tabFavorite.setOnClickListener(this);
		tabMails.setOnClickListener(this);
		tabSearch.setOnClickListener(this);
		mailBadge = (TextView) findViewById(R.id.tabMailBadge);
		contentContainer = (LinearLayout) findViewById(R.id.contentContainer);
		IntentFilter mailFilter = new IntentFilter("refresh_mails");
		mailReceiver = new BroadcastReceiver() {

			public final void onReceive(Context context, Intent intent) {
				// The "newmail" extra holds the unread count as a string, and the badge becomes
				// visible whenever extras are present. Example: "150" shows "99+", "7" shows "7".
				// A string that is not an integer makes parseInt throw NumberFormatException.
				if ("refresh_mails".equals(intent.getAction())) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						String strNewMail = bundle.getString("newmail");
						mailBadge.setVisibility(View.VISIBLE);
						if (strNewMail != null
								&& Integer.parseInt(strNewMail) > 99) {
							mailBadge.setText("99+");
						} else
							mailBadge.setText(strNewMail);
					}
				}
			}
		};
		registerReceiver(mailReceiver, mailFilter);
		// Read by AlleyActivity.updateDrawerMargin. This is the height declared in row2's layout
		// params, taken before any layout pass.
		AppConfig.tabBarHeight = findViewById(R.id.row2).getLayoutParams().height;
		// Tab 0 is shown first; selectTab relies on contentContainer and the tab views assigned
		// above.
		selectTab(0);
	}

	/**
	 * Id 3 builds a framework-managed exit dialog with the same exit steps as the back-key dialog;
	 * any other id falls back to the superclass.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 3:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.prompt)
					.setMessage(R.string.message_close)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public final void onClick(
										DialogInterface dialoginterface, int i) {
									dialoginterface.dismiss();
									finish();
									try {
										stopService(new Intent(
												HomeBottomActivity.this,
												PingService.class));
										Runtime.getRuntime().exec(
												"kill -9 " + Process.myPid());
										if (AutoLogonApi.loggingOn) {
											com.umeng.a.a.c(AppConfig.currentActivity,
													"logon");
											AutoLogonApi.loggingOn = false;
										}
									} catch (IOException ioexception) {
										ioexception.printStackTrace();
									}
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {

								public void onClick(
										DialogInterface dialogInterface,
										int which) {
									dialogInterface.dismiss();
								}
							}).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(mailReceiver);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}
}
