/*
 * Shows the user's inbox as a pull-to-refresh list with a load-more footer and a compose button,
 * inside a HomeBottomActivity tab. The constructor binds every handler and listener to this
 * instance. onResume decides whether to refetch: with a user and shouldReload set, it resets to
 * page 1, clears the cached mails and calls loadMails; otherwise it hides the content and shows a
 * confirm dialog. loadMails either serves mails buffered in MailListRequest or requests a page
 * through UserMailsRequest, and the static onMailsLoaded and onMoreMailsLoaded update the list and
 * footer. pageIndex, loadMore, mailBox and hasData are static, so every instance shares them.
 */
package com.android.xici.ui.mails;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.api.user.UserMailsRequest;
import com.android.xici.db.DataManager;
import com.android.xici.config.AppConfig;
import com.android.xici.download.MailBox;
import com.android.xici.service.request.MailListRequest;
import com.android.xici.service.request.RequestBase;
import com.android.xici.ui.BaseActivity;
import com.android.xici.ui.adapter.FooterAdapter;
import com.android.xici.ui.adapter.ThreadAdapter;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.util.AndroidUtils;
import com.android.xici.widget.MyListView;
import com.android.xici.widget.OnRefreshListener;

public class MailsActivity extends BaseActivity implements OnRefreshListener,
		View.OnClickListener {
	final private String tag = "MailsActivity";
	/**
	 * The page number sent with each fetch. onRefresh and onResume reset it to 1, and each
	 * load-more tap raises it by one.
	 */
	public static int pageIndex;
	private RelativeLayout topBar;
	private RelativeLayout contentLayout;
	private Handler responseHandler;
	Handler logonHandler;
	private AdapterView.OnItemClickListener itemClickListener;
	private LinearLayout loadingLayout;
	Handler dismissHandler;
	private DialogInterface.OnDismissListener dismissListener;
	private View.OnTouchListener touchListener;
	MyListView mailList;
	LinearLayout footer;
	TextView loadMoreView;
	/**
	 * Every path in this class sets it to false just before calling loadMails, so those fetches
	 * send "0".
	 */
	public static boolean loadMore;
	protected AlertDialog progressDialog;
	protected AlertDialog tipDialog;
	protected AlertDialog confirmDialog;
	Button composeButton;
	boolean shouldReload;
	RequestBase mailRequest;
	public static MailBox mailBox;
	ThreadAdapter mailAdapter;
	boolean refreshing = false;
	/**
	 * Set after mails load and never cleared in this class. After the first load, onResume
	 * refetches only when this instance has no adapter or AppConfig.needRefresh is set.
	 */
	public static boolean hasData = false;
	AlertDialog menuDialog = null;
	private final int initialPage = 1;
	FooterAdapter emptyAdapter;
	View.OnClickListener clickListener;
	private final int confirmDialogId = 101;
	private TextView tabHint;

	/**
	 * Each handler and listener receives this instance, so their callbacks act on this activity.
	 */
	public MailsActivity() {
		this.responseHandler = new MailsHandler(this);
		this.logonHandler = new MailsLogonHandler(this);
		this.itemClickListener = new MailItemClickListener(this);
		this.clickListener = new RetryRefreshClickListener(this);
		this.dismissHandler = new MailsTimerHandler(this);
		this.dismissListener = new MailsDialogDismissListener(this);
		this.touchListener = new ButtonShadowTouchListener(this);
	}

	// Shows the cached inbox, or the empty state when it has no mails
	static void onMailsLoaded(MailsActivity activity) {
		// Rereads the inbox from DataManager rather than taking a message payload. A pageIndex
		// above 1 is stepped back by one, so 3 becomes 2; page 1 stays 1.
		mailBox = DataManager.getInstance().queryMails();
		if (pageIndex != 1) {
			pageIndex--;
		}
		// Ends the pull-to-refresh animation that onRefresh started.
		if (activity.refreshing) {
			activity.mailList.completeRefresh();
			activity.refreshing = false;
		}
		if (mailBox != null && mailBox.items != null && mailBox.items.size() != 0) {
			hasData = true;
			activity.mailList.setDivider(activity.getResources().getDrawable(R.drawable.list_divider));
			// loadMoreView's clickability marks whether the footer is attached. Each addFooterView
			// is paired with setClickable(true) and each removeFooterView with
			// setClickable(false), which keeps the footer from being added twice.
			if (!activity.loadMoreView.isClickable()) {
				activity.mailList.addFooterView(activity.footer);
				activity.loadMoreView.setClickable(true);
				activity.loadMoreView.setOnClickListener(activity);
			}
			activity.showMails();
		} else {
			activity.showEmptyState(false);
		}
		activity.dismissProgress();
	}

	/**
	 * Uses the same dialog pattern as showProgress: one reused dialog, its custom layout set after
	 * show(), plus message 1 posted to dismissHandler two seconds later.
	 */
	static void showTip(MailsActivity activity, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (activity.tipDialog == null) {
			activity.tipDialog = builder.create();
		}
		activity.tipDialog.setCancelable(true);
		View textLayout = LayoutInflater.from(activity).inflate(R.layout.tip, null);
		((TextView) textLayout.findViewById(R.id.tip_text)).setText(text);
		if (activity.tipDialog != null && !activity.tipDialog.isShowing()) {
			activity.tipDialog.show();
			activity.tipDialog.getWindow().setContentView(textLayout);
			activity.dismissHandler.sendEmptyMessageDelayed(1, 2*1000);
		}
	}

	static void requestMails(MailsActivity activity, boolean clear) {
		activity.loadMails(clear);
	}

	/**
	 * When exactly 20 mails are buffered in MailListRequest.pendingMails, they are appended to
	 * mailBox.items and sent to responseHandler as message 300 with no fetch, so mailBox must be
	 * non-null then. Otherwise page pageIndex is requested with "21", passing a final "1" when
	 * clear is true and "0" when it is false.
	 */
	private void loadMails(boolean clear) {
		if ((MailListRequest.pendingMails != null)
				&& (MailListRequest.pendingMails.size() == 20)) {
			mailBox.items.addAll(MailListRequest.pendingMails);
			MailListRequest.pendingMails.clear();
			AndroidUtils.sendMessage(responseHandler,
					300, mailBox);
		} else if (clear) {
			mailRequest = UserMailsRequest.getInstance().fetchMails(
					responseHandler, "Inbox", pageIndex + "", "21", "1");
		} else {
			mailRequest = UserMailsRequest.getInstance().fetchMails(
					responseHandler, "Inbox", pageIndex + "", "21", "0");
		}
	}

	// Shows the loaded mails and removes the load-more footer after the last page
	static void onMoreMailsLoaded(MailsActivity activity) {
		// Unlike onMailsLoaded, this uses the static mailBox as it stands and does not requery
		// DataManager.
		if (mailBox != null && mailBox.items != null && mailBox.items.size() > 0) {
			if (!activity.loadMoreView.isClickable()) {
				activity.mailList.setDivider(activity.getResources().getDrawable(R.drawable.list_divider));
				activity.mailList.addFooterView(activity.footer);
				activity.loadMoreView.setClickable(true);
				activity.loadMoreView.setOnClickListener(activity);
			}
			// hasMore is a one-shot flag. It is reset here so the next load starts without it.
			if (MailListRequest.hasMore) {
				MailListRequest.hasMore = false;
				if (activity.loadMoreView.isClickable()) {
					// When hasMore is set, the footer is removed and the compose button hidden.
					activity.mailList.removeFooterView(activity.footer);
					activity.loadMoreView.setClickable(false);
					activity.composeButton.setVisibility(View.GONE);
				}
			}
			activity.showMails();
		} else {
			activity.showEmptyState(false);
		}
		activity.dismissProgress();
	}

	// Shows the empty-list adapter and removes the load-more footer
	final void showEmptyState(boolean releaseRequest) {
		if (loadMoreView.isClickable() == true) {
			mailList.removeFooterView(footer);
			loadMoreView.setClickable(false);
			composeButton.setVisibility(View.GONE);
		}

		mailList.setDividerHeight(0);
		// Nulling mailAdapter makes showMails build and install a new ThreadAdapter, because only
		// its create branch calls setAdapterWithTime.
		mailAdapter = null;
		if (emptyAdapter == null) {
			emptyAdapter = new FooterAdapter(this, releaseRequest);
			mailList.setAdapterWithTime(emptyAdapter);
		} else {
			emptyAdapter.setShowLoading(releaseRequest);
			emptyAdapter.notifyDataSetChanged();
		}
	}

	// 带数据的显示
	final void showMails() {
		// Nulled for the same reason, so the next showEmptyState installs a fresh FooterAdapter
		// instead of updating one that is no longer attached.
		emptyAdapter = null;
		if (mailAdapter == null) {
			mailAdapter = new ThreadAdapter(this, mailBox.items);
			mailList.setAdapterWithTime(mailAdapter);
		} else {
			mailAdapter.setItems(mailBox.items);
			mailAdapter.notifyDataSetChanged();
		}

		loadMoreView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		composeButton.setVisibility(View.VISIBLE);
	}

	// 清邮件
	final void clearMails() {
		// Empties MailListRequest's pending and seen lists and the shared mailBox, then installs a
		// ThreadAdapter with no items. Because pendingMails is emptied, the loadMails call that
		// follows in onResume takes the fetch path.
		if (MailListRequest.pendingMails != null)
			MailListRequest.pendingMails.clear();
		if (MailListRequest.seenMails != null)
			MailListRequest.seenMails.clear();
		if (mailBox != null) {
			if (mailBox.items != null)
				mailBox.items.clear();
			mailBox = null;
		}
		mailAdapter = new ThreadAdapter(this, null);
		mailList.setAdapterWithTime(mailAdapter);
	}

	static void dismissTip(MailsActivity activity) {
		if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
			activity.tipDialog.dismiss();
		}
	}

	static void clearRequest(MailsActivity activity) {
		activity.mailRequest = null;
	}

	protected final void showProgress(String text) {
		if (progressDialog == null) {
			progressDialog = new AlertDialog.Builder(this).create();
		}
		progressDialog.setCancelable(true);
		LayoutInflater inflater = LayoutInflater.from(this);
		View progressLayout = inflater.inflate(R.layout.progress, null);
		TextView textView = (TextView) progressLayout
				.findViewById(R.id.progress_loading);
		textView.setText(text);

		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
			progressDialog.setOnDismissListener(dismissListener);
			progressDialog.getWindow().setContentView(progressLayout);
		}
	}

	public final void stopRefreshing() {
		mailList.completeRefresh();
		refreshing = false;
	}

	protected final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (intent != null) {
			// getExtras() is read without a check, so any returned intent must carry extras.
			String back = intent.getExtras().getString("back");
			if ("cancel".equals(back)) {
				// A "cancel" result reselects the parent's current tab; any other result sets
				// shouldReload, which onResume checks.
				Activity parentActivity = this.getParent();
				if (parentActivity instanceof HomeBottomActivity) {
					((HomeBottomActivity) parentActivity)
							.selectTab(HomeBottomActivity.currentTab);
				}
			} else {
				shouldReload = true;
			}
		} else {
			shouldReload = true;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_be_arisen:
			// With a current user, the compose screen opens; otherwise a confirm dialog is built
			// with login and cancel listeners.
			if (AppConfig.currentUser != null) {
				launchWithExtras(SendMailsActivity.class, null, false);
			} else {
				menuDialog = new AlertDialog.Builder(this).create();
				LayoutInflater menuInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View areaLayout = menuInflater.inflate(
						R.layout.offline_cue_dialog, null);
				Button loginButton = (Button) areaLayout
						.findViewById(R.id.cue_dialog_confirm);
				Button cancelButton = (Button) areaLayout
						.findViewById(R.id.cue_dialog_cancel);
				menuDialog = new AlertDialog.Builder(this).create();
				if (menuDialog != null && !menuDialog.isShowing()) {
					menuDialog.show();
					menuDialog.getWindow().setContentView(areaLayout);
				}
				loginButton.setOnClickListener(new LoginRedirectClickListener(
						this));
				cancelButton
						.setOnClickListener(new DismissDialogClickListener(
								this));
			}
			break;

		case R.id.action_scroll_to_top:
			mailList.setSelection(1);
			break;

		case R.id.thread_load_more:
			// Swaps the load-more link for the footer's spinner and requests the next page (for
			// example, page 1 becomes 2) with the clear flag off.
			loadMoreView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadMore = false;
			pageIndex++;
			loadMails(loadMore);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mlist);
		// Set so that the first onResume takes the reload path.
		shouldReload = true;

		Activity parentActivity = getParent();
		// Without a HomeBottomActivity parent, tabHint stays null, and onResume dereferences it
		// unconditionally, so this activity must run inside that tab host.
		if (parentActivity instanceof HomeBottomActivity) {
			this.tabHint = (TextView) ((HomeBottomActivity) parentActivity)
					.findViewById(R.id.tabMailBadge);
		}

		topBar = (RelativeLayout) findViewById(R.id.action_scroll_to_top);
		topBar.setOnClickListener(this);
		composeButton = (Button) findViewById(R.id.action_be_arisen);

		contentLayout = (RelativeLayout) findViewById(R.id.mailbox_content);
		mailList = (MyListView) this.findViewById(R.id.mailbox_list);
		mailList.setOnRefreshListener(this);
		mailList.setOnItemClickListener(itemClickListener);

		// The footer is inflated here but attached only when mails first arrive.
		footer = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.list_footer, null);
		loadMoreView = (TextView) footer.findViewById(R.id.thread_load_more);
		loadingLayout = (LinearLayout) footer
				.findViewById(R.id.list_loading_layout);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Android calls onCreateDialog once per id and reuses the result on later showDialog
		// calls, so this layout and its listeners are built once.
		switch (id) {
		case confirmDialogId:
			confirmDialog = new AlertDialog.Builder(MailsActivity.this).create();
			LayoutInflater menuInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View menuLayout = menuInflater.inflate(R.layout.offline_cue_dialog,
					null);
			View contentView = menuLayout.findViewById(R.id.cue_dialog);
			View header = menuLayout
					.findViewById(R.id.cue_dialog_header);
			Button loginButton = (Button) menuLayout
					.findViewById(R.id.cue_dialog_confirm);
			Button cancelButton = (Button) menuLayout
					.findViewById(R.id.cue_dialog_cancel);
			if (confirmDialog != null && !confirmDialog.isShowing()) {
				confirmDialog.show();
				confirmDialog.getWindow().setContentView(menuLayout);
			}
			loginButton.setOnClickListener(new MailsClickListener(this));
			cancelButton
					.setOnClickListener(new DismissAndHomeClickListener(this));
			dialog = confirmDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		// Dismissed so that no dialog window outlives the activity.
		if (tipDialog != null) {
			tipDialog.dismiss();
			tipDialog = null;
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh(View v) {
		switch (v.getId()) {
		case R.id.mailbox_list: {
			// refreshing lets onMailsLoaded end the refresh animation. The page is reset to 1, and
			// the MailListRequest lists and mailBox are dropped, so loadMails takes the fetch
			// path.
			refreshing = true;
			loadMore = false;
			pageIndex = initialPage;
			if (MailListRequest.pendingMails != null)
				MailListRequest.pendingMails.clear();
			if (MailListRequest.seenMails != null)
				MailListRequest.seenMails.clear();
			if (mailBox != null) {
				mailBox = null;
			}
			loadMails(loadMore);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		AppConfig.currentActivity = this;
		if (AppConfig.currentUser != null && shouldReload) {
			// With a user and a pending reload, the inbox is refetched only when nothing has
			// loaded yet, this instance has no list, or AppConfig.needRefresh asks for it. The
			// flag is consumed here.
			if (!hasData || mailAdapter == null || (AppConfig.needRefresh == true)) {
				showProgress(getString(R.string.loading_widget));
				pageIndex = initialPage;
				clearMails();
				loadMore = false;
				AppConfig.needRefresh = false;
				loadMails(loadMore);
			}
			contentLayout.setVisibility(View.VISIBLE);
			composeButton.setVisibility(View.VISIBLE);
			composeButton.setOnClickListener(this);
		} else {
			// Reached without a user or without a pending reload: the shared mailBox is dropped,
			// the content hidden and the confirm dialog shown.
			mailBox = null;
			contentLayout.setVisibility(View.GONE);
			composeButton.setVisibility(View.GONE);
			showDialog(confirmDialogId);
		}

		// Hides the mail badge on the parent's tab bar each time the inbox resumes.
		this.tabHint.setVisibility(View.GONE);
		super.onResume();
	}

}
