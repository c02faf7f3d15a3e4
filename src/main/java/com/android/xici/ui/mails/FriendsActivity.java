/*
 * Loads the user's friend list, shows it grouped by first letter with a side index, and hands the
 * tapped friend's name back to the calling activity. onCreate shows a progress dialog and starts
 * the fetch with requestHandler, and the reload link repeats both steps. The static methods take
 * the activity as a parameter, so code outside the instance can switch panels, show tips, build
 * the list or drop the request reference. Tapping a friend finishes with result code 2 and a
 * "Receiver" extra, and the back key finishes with result code 3.
 */
package com.android.xici.ui.mails;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.api.friends.FriendsApi;
import com.android.xici.config.AppConfig;
import com.android.xici.download.Friend;
import com.android.xici.service.request.RequestBase;
import com.android.xici.ui.BaseActivity;
import com.android.xici.ui.adapter.IndexListAdapter;
import com.android.xici.widget.FriendSearchBar;
import com.android.xici.widget.IndexedItem;

import java.util.ArrayList;

public class FriendsActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Passed to every fetchFriends call, from onCreate and from the reload link alike.
	 */
	private Handler requestHandler = new FriendsHandler(this);
	RelativeLayout contentPanel;
	TextView emptyView;
	private TextView reloadView;
	protected AlertDialog tipDialog;
	protected AlertDialog progressDialog;
	FriendSearchBar searchBar;
	ListView friendList;
	IndexListAdapter friendAdapter;
	/**
	 * Holds Friend objects. showFriends only compares neighbours, so the list must already be
	 * ordered by sortKey, and onItemClick indexes it directly by row position.
	 */
	ArrayList friends;
	FrameLayout listContainer;
	RelativeLayout loadingLayout;
	RequestBase friendRequest;
	/**
	 * Receives message 1 two seconds after a tip is shown.
	 */
	private Handler tipHandler = new FriendsTimerHandler(this);
	private Button closeButton;
	private Button doneButton;

	/**
	 * Static, so every instance shares it; showFriends replaces it with a new list on each call.
	 */
	static ArrayList sectionList;

	/**
	 * Reuses one tip dialog per activity. If the dialog is already showing, the new text is
	 * inflated but never displayed. The content view is set after show() because an AlertDialog
	 * installs its own layout when first shown and would otherwise replace the custom one.
	 */
	private void showTip(String error) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (tipDialog == null) {
			tipDialog = builder.create();
		}
		tipDialog.setCancelable(true);
		LayoutInflater inflater = LayoutInflater.from(this);
		View textLayout = inflater.inflate(R.layout.tip, null);
		TextView tipView = (TextView) textLayout.findViewById(R.id.tip_text);
		tipView.setText(error);

		if (tipDialog != null && !tipDialog.isShowing()) {
			tipDialog.show();
			tipDialog.getWindow().setContentView(textLayout);
			tipHandler.sendEmptyMessageDelayed(1, 2*1000);
		}
	}

	/**
	 * Follows the same pattern as showTip with the progress layout. The dismiss listener is
	 * attached each time the dialog is shown, and a call made while the dialog is visible keeps
	 * the old text.
	 */
	private void showProgress(String text) {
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
			progressDialog.setOnDismissListener(progressDismissListener);
			progressDialog.getWindow().setContentView(progressLayout);
		}
	}

	protected final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// Hides the list, shows the reload panel and closes the progress dialog
	static void showLoadFailed(FriendsActivity activity) {
		activity.listContainer.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.contentPanel.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);
		activity.hideProgress();
	}

	static void displayTip(FriendsActivity activity, String text) {
		activity.showTip(text);
	}

	// Groups the friends by first letter for the search bar index and shows the list
	static void showFriends(FriendsActivity activity) {
		ArrayList list = activity.friends;
		// Each IndexedItem holds a letter, a first index and a count. Example with sortKeys Amy,
		// Ann, Bob: index 0 sees a/a and adds nothing; index 1 sees a/b, adds (a,0,2) and sets
		// start to 2; because it is the last pair, it also adds (b,2,1). Items 0 and 2 end with
		// selected set, which marks the first row of each section.
		sectionList = new ArrayList();
		int size = list.size();
		if (size == 1) {
			Friend first = (Friend) list.get(0);
			// The single-item case keeps the letter's case, while the loop lowercases it. In both
			// paths sortKey must be non-empty, or substring throws.
			String letter = first.sortKey.substring(0, 1);
			first.selected = true;
			IndexedItem section = new IndexedItem(letter, 0, 1);
			sectionList.add(section);
		} else if (size > 1) {
			int start = 0;
			for (int index = 0; index < size - 1; index++) {
				Friend current = (Friend) list.get(index);
				Friend next = (Friend) list.get(index + 1);
				String letter = current.sortKey.substring(0, 1).toLowerCase();
				String nextLetter = next.sortKey.substring(0, 1).toLowerCase();
				((Friend) list.get(index)).selected = false;
				if (!letter.equals(nextLetter)) {
					((Friend) list.get(start)).selected = true;
					IndexedItem section = new IndexedItem(letter, start, index + 1 - start);
					sectionList.add(section);
					start = index + 1;
				}
				// The trailing section is closed on the last pair: a one-item section for the last
				// friend when the letters differ, otherwise the open section is extended to
				// include that friend.
				if (index == size - 2) {
					((Friend) list.get(start)).selected = true;
					if (!letter.equals(nextLetter)) {
						IndexedItem section = new IndexedItem(nextLetter, start, 1);
						sectionList.add(section);
						break;
					}
					IndexedItem section = new IndexedItem(letter, start, index + 2 - start);
					sectionList.add(section);
				}
			}
		}
		activity.listContainer.setVisibility(View.VISIBLE);
		activity.loadingLayout.setVisibility(View.GONE);
		// An empty list still gets an adapter below; this block only shows a tip and swaps in the
		// empty text.
		if (activity.friends == null || activity.friends.size() == 0) {
			activity.showTip(activity.getString(R.string.no_friends_at_all));
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.contentPanel.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		// A new adapter is built on every call, and the search bar receives the fresh sectionList
		// to jump within friendList.
		activity.friendAdapter = new IndexListAdapter(activity, activity.friends);
		activity.friendList.setAdapter(activity.friendAdapter);
		activity.searchBar.setListView(activity.friendList);
		activity.searchBar.setEntries(sectionList);
	}

	static void dismissTip(FriendsActivity activity) {
		if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
			activity.tipDialog.dismiss();
		}
	}

	static void clearRequest(FriendsActivity activity) {
		activity.friendRequest = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friends);
		AppConfig.currentActivity = this;
		
		listContainer = (FrameLayout) findViewById(R.id.friend_list_container);
		loadingLayout = (RelativeLayout) findViewById(R.id.friend_loading_layout);
		listContainer.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);

		reloadView = (TextView) findViewById(R.id.action_reload_friends);
		reloadView.setOnClickListener(this);

		closeButton = (Button) findViewById(R.id.back_btn);
		closeButton.setOnClickListener(this);
		doneButton = (Button) findViewById(R.id.log_in);
		doneButton.setOnClickListener(this);
		((TextView) findViewById(R.id.title_label))
				.setText(R.string.friends_title);

		contentPanel = (RelativeLayout) findViewById(R.id.friendlab_content);
		emptyView = (TextView) findViewById(R.id.content_empty_friend);
		emptyView.setText(this.getString(R.string.no_friends_at_all));
		// Starts with the empty text shown and the content panel hidden; showLoadFailed and
		// showFriends switch these later.
		contentPanel.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);

		friendList = (ListView) this.findViewById(R.id.friend_list);
		friendList.setOnItemClickListener(this);
		searchBar = (FriendSearchBar) findViewById(R.id.friend_search_bar);

		this.showProgress(this.getString(R.string.loading_widget));
		friendRequest = FriendsApi.getInstance().fetchFriends(requestHandler);
	}

	@Override
	protected void onDestroy() {
		// Dialogs are dismissed so that no window outlives the activity.
		if (searchBar != null) {
			searchBar.removeHint();
			searchBar = null;
		}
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

	private DialogInterface.OnDismissListener progressDismissListener = new FriendsDismissListener(
			this);

	@Override
	public void onClick(View view) {
		// Both buttons finish without calling setResult, so the caller sees the default cancelled
		// result, unlike the back key's code 3.
		if (view.getId() == R.id.log_in || view.getId() == R.id.back_btn) {
			finish();
		} else if (view.getId() == R.id.action_reload_friends) {
			this.showProgress(this.getString(R.string.loading_widget));
			friendRequest = FriendsApi.getInstance().fetchFriends(requestHandler);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Bundle data = new Bundle();
		// position is used as an index into friends, so list rows must map one to one onto that
		// list, in order.
		Friend friend = (Friend) friends.get(position);
		data.putString("Receiver", friend.name);

		Intent intent = new Intent();
		intent.putExtras(data);
		// Result code 2, with the name under "Receiver", reports that a friend was picked.
		setResult(2, intent);
		finish();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Bundle data = new Bundle();
			Intent intent = new Intent();
			intent.putExtras(data);
			// The back key reports result code 3 with empty extras, then still passes the event on
			// to the superclass.
			setResult(3, intent);
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
