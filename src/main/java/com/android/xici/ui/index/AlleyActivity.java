/*
 * Drives the home tab: a pull-to-refresh list of hot posts, a list of hot boards inside a sliding
 * drawer, and either a login button or an avatar whose popup menu offers logout. Data is requested
 * through HomeInfoRequest and ClubSortRequest with hotPostHandler and hotBoardHandler.
 * resetProgress and loadBoards read the stored results from DataManager and bind either a real
 * adapter or a HotTabAdapter placeholder. The flags postListRefreshing, boardListRefreshing and
 * needsBoardLoad coordinate pull-to-refresh and the one-time board load. The drawer switches
 * between a 50-pixel handle and its full height, with its top margin computed from the screen size
 * and AppConfig.tabBarHeight.
 */
package com.android.xici.ui.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.api.board.ClubSortRequest;
import com.android.xici.api.board.HomeInfoRequest;
import com.android.xici.api.icons.IconsApi;
import com.android.xici.config.AppConfig;
import com.android.xici.db.DataManager;
import com.android.xici.download.HotPost;
import com.android.xici.download.User;
import com.android.xici.service.cache.CacheFactory;
import com.android.xici.service.image.ImageLoader;
import com.android.xici.service.request.RequestBase;
import com.android.xici.service.ping.PingService;
import com.android.xici.ui.BaseActivity;
import com.android.xici.ui.adapter.HostPostAdapter;
import com.android.xici.ui.adapter.HotTabAdapter;
import com.android.xici.ui.adapter.TopicAdapter;
import com.android.xici.ui.favorite.FavoriteActivity;
import com.android.xici.ui.homepage.HomeBottomActivity;
import com.android.xici.ui.login.LoginActivity;
import com.android.xici.ui.mails.MailsActivity;
import com.android.xici.widget.MyListView;
import com.android.xici.widget.MySlidingDrawer;
import com.android.xici.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class AlleyActivity extends BaseActivity implements View.OnClickListener,
		OnRefreshListener {

	private Button menuLogoutButton;

	private TextView popupUserName;
	HostPostAdapter postAdapter;
	TopicAdapter boardAdapter;
	ArrayList hotPosts;
	ArrayList hotBoards;
	RelativeLayout hotTabView, newTabView;
	ImageView avatarView;
	private TextView titleText, hotTabLabel, newTabLabel;
	ImageView drawerExpandArrow, drawerCollapseArrow;
	MySlidingDrawer slidingDrawer;
	MyListView postList, boardList;
	private PopupWindow userMenu;
	private LinearLayout popupContent;
	private String userName, userTitle;
	HotTabAdapter placeholderAdapter;
	ImageLoader imageLoader;
	private FaceRefreshReceiver faceReceiver;
	AlertDialog confirmDialog;
	AlertDialog.Builder confirmBuilder;
	AlertDialog messageDialog;
	private AlertDialog progressDialog;
	/**
	 * Request objects returned by the last load or refresh calls; the code here only stores them.
	 */
	private RequestBase postLoadTask, boardLoadTask, postRefreshTask,
			boardRefreshTask;
	public HashMap extraParams = null;
	/**
	 * Each pull-to-refresh list has its own flag. needsBoardLoad makes the board request
	 * run at most once, through either loadPosts or resetProgress.
	 */
	boolean postListRefreshing = false, boardListRefreshing = false, hasPendingLoad = true;
	/**
	 * The layout's own top margin for the drawer. It is captured in onCreate before
	 * updateDrawerMargin overwrites it, and resetDrawerMargin puts it back.
	 */
	private int drawerTopMargin = 0;
	DisplayMetrics displayMetrics = new DisplayMetrics();
	private RelativeLayout progressLayout;
	boolean needsBoardLoad = true;
	HotPost currentPost = null;
	LinearLayout headerContainer = null;
	RelativeLayout footerLayout = null;
	private Button loginButton;

	/**
	 * Each of these listeners and handlers is constructed with this instance.
	 */
	View.OnClickListener headerClickListener = new AlleyClickListener(this);

	View.OnClickListener handleClickListener = new AlleyBackClickListener(this);

	private Handler sessionHandler = new AlleySessionHandler(this);

	private Handler postSessionHandler = new AlleyPostSessionHandler(this);
	private Handler boardSessionHandler = new AlleyBoardSessionHandler(this);
	Handler logoutHandler = new AlleyLogoutHandler(this);

	/**
	 * 加载热门帖子
	 */
	Handler hotPostHandler = new AlleyHotPostsHandler(this);

	/**
	 * 加载热门版块
	 */
	Handler hotBoardHandler = new AlleyHotBoardsHandler(this);

	Handler toastHandler = new AlleyTimerHandler(this);

	/**
	 * Shrinks the drawer to its handle and switches the tab backgrounds back.
	 */
	static void collapseDrawer(AlleyActivity activity) {
		// A height of 50 leaves only the handle visible, and the arrows and tab backgrounds switch
		// to the collapsed look.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.slidingDrawer
				.getLayoutParams();
		params.height = 50;
		activity.slidingDrawer.setLayoutParams(params);
		activity.drawerCollapseArrow.setVisibility(View.GONE);
		activity.drawerExpandArrow.setVisibility(View.VISIBLE);
		Drawable hotBackground = activity.getResources().getDrawable(
				R.drawable.hot_panel_on);
		Drawable newBackground = activity.getResources().getDrawable(
				R.drawable.lable_under_down);
		activity.hotTabView.setBackgroundDrawable(hotBackground);
		activity.newTabView.setBackgroundDrawable(newBackground);
		// The margin is recomputed, and animateClose called, only when the drawer is open, so a
		// closed drawer keeps its current margin.
		if (activity.slidingDrawer.isOpened()) {
			activity.updateDrawerMargin();
			activity.slidingDrawer.animateClose();
		}
	}

	/**
	 * Shows a cached face image, otherwise loads it asynchronously.
	 */
	static void loadFaceImage(AlleyActivity activity, ImageView view,
			String url) {
		// Blank or whitespace-only urls are skipped. A bitmap cached under the url in the FACEIMG
		// cache is shown at once. When there is no cached bitmap, or the view is null, ImageLoader
		// fetches the image with a FaceImageCallback for this url.
		if (url != null && url.trim().length() != 0) {
			Bitmap bitmap = (Bitmap) CacheFactory.get("FACEIMG").get(url);
			if (bitmap != null && view != null) {
				view.setImageBitmap(bitmap);
			} else if (url != null && !"".equals(url)) {
				ImageLoader.load(url, view, new FaceImageCallback(
						activity, url));
			}
		}
	}

	/**
	 * Shows a message dialog that toastHandler is asked to handle after 2000 ms.
	 */
	static void showMessage(AlleyActivity activity, String message) {
		// The dialog uses AppConfig.currentActivity as its context. It is reused until
		// dismissMessage clears the field, after which the next call creates a new one.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AppConfig.currentActivity);
		if (activity.messageDialog == null) {
			activity.messageDialog = builder.create();
		}
		activity.messageDialog.setCancelable(true);
		View view = LayoutInflater.from(activity).inflate(R.layout.my_tip_toast, null);
		((TextView) view.findViewById(R.id.tipMsgTextView)).setText(message);
		// If the dialog is already showing, the new text is not applied and no second timer
		// message is sent.
		if (activity.messageDialog != null
				&& !activity.messageDialog.isShowing()) {
			activity.messageDialog.show();
			activity.messageDialog.getWindow().setContentView(view);
			activity.toastHandler.sendEmptyMessageDelayed(1, 2000L);
		}
	}

	static void resetProgress(AlleyActivity activity) {
		// Reads the hot posts stored in DataManager, ends a pending pull-to-refresh on the post
		// list, and loads the boards if loadPosts has not already done so.
		activity.hotPosts = DataManager.getInstance().queryHotPosts();
		if (activity.postListRefreshing) {
			activity.postList.completeRefresh();
			activity.postListRefreshing = false;
		}
		if (activity.needsBoardLoad) {
			activity.loadBoards();
			activity.needsBoardLoad = false;
		}
		// A null or empty result gets a HotTabAdapter tagged "hotPost" with hotPostHandler instead
		// of the post adapter.
		if (activity.hotPosts != null && activity.hotPosts.size() != 0) {
			activity.postAdapter = new HostPostAdapter(activity,
					activity.hotPosts);
			activity.postList.setAdapterWithTime(activity.postAdapter);
		} else {
			activity.placeholderAdapter = new HotTabAdapter(activity,
					activity.hotPostHandler, "hotPost");
			activity.postList.setAdapterWithTime(activity.placeholderAdapter);
		}
		// Closes the progress dialog shown by loadPosts.
		activity.dismissProgress();
	}

	static void refreshHotPosts(AlleyActivity activity) {
		// Starts a new post request; its result is delivered to hotPostHandler.
		HomeInfoRequest.getInstance().fetchHomeInfo(activity.hotPostHandler);
	}

	static void refreshHotBoards(AlleyActivity activity) {
		ClubSortRequest.getInstance().sortClubs(activity.hotBoardHandler);
	}

	/**
	 * Clearing the field lets showMessage build a new dialog next time.
	 */
	static void dismissMessage(AlleyActivity activity) {
		if (activity.messageDialog != null
				&& activity.messageDialog.isShowing()) {
			activity.messageDialog.dismiss();
			activity.messageDialog = null;
		}
	}

	static void dismissConfirmDialog(AlleyActivity activity) {
		if (activity.confirmDialog != null
				&& activity.confirmDialog.isShowing()) {
			activity.confirmDialog.dismiss();
		}
	}

	/**
	 * 登出
	 */
	public static void logout() {
		// Requires a signed-in AppConfig.currentUser, because its name is read before the field is
		// cleared. The stored login row is updated with isLogin "0" only when DataManager has that
		// user.
		User user = new User();
		user.name = AppConfig.currentUser.name;
		user.isLogin = "0";
		if (DataManager.getInstance().hasUser(user.name))
			DataManager.getInstance().updateLogin(user);
		AppConfig.currentUser = null;
		// PingService is stopped with AppConfig.currentActivity as the context, which lets this
		// static method run without an instance.
		AppConfig.currentActivity.stopService(new Intent(AppConfig.currentActivity,
				PingService.class));
	}

	final void loadPosts() {
		// Posts are requested on every call, boards only on the first. needsBoardLoad is cleared
		// here and in resetProgress.
		postLoadTask = HomeInfoRequest.getInstance().fetchHomeInfo(
				hotPostHandler);
		if (needsBoardLoad) {
			boardLoadTask = ClubSortRequest.getInstance().sortClubs(
					hotBoardHandler);
			needsBoardLoad = false;
		}
		// The dialog is closed later by resetProgress or loadBoards.
		showProgress(getString(R.string.please_wait));
	}

	final void openDrawer() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingDrawer
				.getLayoutParams();
		// WRAP_CONTENT undoes the 50-pixel height set by collapseDrawer.
		params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		slidingDrawer.setLayoutParams(params);
		drawerCollapseArrow.setVisibility(View.VISIBLE);
		drawerExpandArrow.setVisibility(View.GONE);
		Drawable normalBackground = getResources().getDrawable(
				R.drawable.hot_panel_on);
		Drawable selectedBackground = getResources().getDrawable(
				R.drawable.hot_panel_off);
		// The backgrounds are the reverse of collapseDrawer: hot_panel_off on the hot tab and
		// hot_panel_on on the new tab.
		hotTabView.setBackgroundDrawable(selectedBackground);
		newTabView.setBackgroundDrawable(normalBackground);
		if (!slidingDrawer.isOpened()) {
			// The layout margin is restored before animateOpen so the drawer opens from its
			// original position.
			resetDrawerMargin();
			slidingDrawer.animateOpen();
		}

	}

	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	final void updateDrawerMargin() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingDrawer
				.getLayoutParams();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Top margin = screen height − density × (handle height + 1.5 × tab bar height). Example:
		// heightPixels 800, density 1.5, handle 50, tabBarHeight 60 gives 800 − 1.5 × (50 + 90) =
		// 590. The int cast drops any fraction.
		params.topMargin = (int) (metrics.heightPixels - metrics.density
				* (slidingDrawer.getHandle().getLayoutParams().height + AppConfig.tabBarHeight * 1.5));
		slidingDrawer.setLayoutParams(params);
	}

	private void resetDrawerMargin() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingDrawer
				.getLayoutParams();
		params.topMargin = drawerTopMargin;
		slidingDrawer.setLayoutParams(params);
	}

	final void loadBoards() {
		// Ends the board list's pull-to-refresh before the list is rebound.
		if (boardListRefreshing)
			finishRefresh(boardList);
		hotBoards = DataManager.getInstance().queryHotBoards();
		boardAdapter = new TopicAdapter(this, hotBoards);
		boardList.setAdapterWithTime(boardAdapter);
		// With no boards, the divider is removed and a HotTabAdapter tagged "hotBoard" replaces
		// the TopicAdapter set just above. Otherwise the line divider is set and a new
		// TopicAdapter is bound.
		if (hotBoards == null || hotBoards.size() == 0) {
			boardList.setDividerHeight(0);
			placeholderAdapter = new HotTabAdapter(this, hotBoardHandler,
					"hotBoard");
			boardList.setAdapterWithTime(placeholderAdapter);
		} else {
			boardList.setDivider(this.getResources().getDrawable(
					R.drawable.line));
			boardAdapter = new TopicAdapter(this, hotBoards);
			boardList.setAdapterWithTime(boardAdapter);
		}
		dismissProgress();
	}

	/**
	 * Clears the refresh flag of the list that finished.
	 */
	public final void finishRefresh(MyListView view) {
		// Any view other than boardList clears the post flag.
		view.completeRefresh();
		if (view == boardList)
			boardListRefreshing = false;
		else
			postListRefreshing = false;
	}

	public final void showProgress(String message) {
		// The dialog is created once and reused. The message layout is inflated on every call but
		// is applied only when the dialog is not already showing.
		if (progressDialog == null) {
			progressDialog = new AlertDialog.Builder(this).create();
		}
		progressDialog.setCancelable(true);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.progress_dialog, null);
		TextView progressMessage = (TextView) view.findViewById(R.id.materr);
		progressMessage.setText(message);
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
			progressDialog.getWindow().setContentView(view);
		}
	}

	@Override
	public final void onDataReady() {
		super.onDataReady();
		progressLayout.setVisibility(View.GONE);
		avatarView.setImageResource(R.drawable.defface);

		loginButton.setVisibility(View.VISIBLE);
		avatarView.setVisibility(View.GONE);

		titleText.setText(new StringBuilder(getString(R.string.visitor)).append(
				getString(R.string.x_public)).toString());
		if (AppConfig.currentUser == null) {
			AppConfig.needRefresh = true;
			FavoriteActivity.loaded = false;
			MailsActivity.hasData = false;
		}
		Activity tabWindow = getParent();
		if (tabWindow instanceof HomeBottomActivity) {
			TextView mailBadge = (TextView) ((HomeBottomActivity) tabWindow)
					.findViewById(R.id.tabMailBadge);
			mailBadge.setVisibility(View.GONE);
		}
		DataManager.getInstance().clearMails();
		DataManager.getInstance().clearFavorites();
	}

	/**
	 * Both session checks go through the inherited checkSession; they differ only in the handler
	 * that gets the outcome.
	 */
	public final boolean checkSessionForPosts() {
		return checkSession(postSessionHandler);
	}

	public final boolean checkSessionForBoards() {
		return checkSession(boardSessionHandler);
	}

	public final void dismissUserMenu() {
		if (userMenu != null && userMenu.isShowing())
			userMenu.dismiss();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_btn:
			launchFull(LoginActivity.class, null, true, 1, false);
			break;
		case R.id.log_icon:
			// The user menu drops down below the avatar, shifted 5 pixels to the left.
			userMenu.showAsDropDown(view, -5, 0);
			break;
		case R.id.tabNewView:
			openDrawer();
			break;
		case R.id.menuLogout: // 跳出对话框，logout
			if (userMenu != null && userMenu.isShowing()) {
				userMenu.dismiss();
			}
			String message = getString(R.string.confirmLogout);
			// The confirmation uses the popup_dialog_logon layout, set as the window content after
			// show(). Its buttons get AlleyLogoutClickListener and AlleyCancelLogoutClickListener.
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View dialogLayout = layoutInflater.inflate(
					R.layout.popup_dialog_logon, null);
			TextView dialogTitle = (TextView) dialogLayout
					.findViewById(R.id.dialog_title);
			dialogTitle.setText(message);
			Button confirmButton = (Button) dialogLayout
					.findViewById(R.id.btnsure);
			Button cancelButton = (Button) dialogLayout
					.findViewById(R.id.btncancel);
			confirmBuilder = new AlertDialog.Builder(this);
			confirmDialog = confirmBuilder.create();
			confirmDialog.show();
			confirmDialog.getWindow().setContentView(dialogLayout);
			confirmButton.setOnClickListener(new AlleyLogoutClickListener(
					this));
			cancelButton
					.setOnClickListener(new AlleyCancelLogoutClickListener(this));
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allmain);
		getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		popupContent = (LinearLayout) layoutInflater.inflate(
				R.layout.user_menu, null);
		// instantiate popup userMenu
		if (userMenu == null) {
			userMenu = new PopupWindow(popupContent,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// An empty BitmapDrawable background lets the focusable popup close on an outside touch or
		// the back key.
		userMenu.setBackgroundDrawable(new BitmapDrawable());
		userMenu.setFocusable(true);
		userMenu.setTouchable(true);

		if (userMenu.isShowing()) {
			userMenu.dismiss();
		}
		// login or logout
		loginButton = (Button) findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);
		menuLogoutButton = (Button) popupContent.findViewById(R.id.menuLogout);
		menuLogoutButton.setOnClickListener(this);

		popupUserName = (TextView) popupContent.findViewById(R.id.popupUserName);
		avatarView = (ImageView) findViewById(R.id.log_icon);
		avatarView.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.myxici);
		hotTabView = (RelativeLayout) findViewById(R.id.tabHotView);
		newTabView = (RelativeLayout) findViewById(R.id.tabNewView);
		hotTabLabel = (TextView) findViewById(R.id.hotTab);
		newTabLabel = (TextView) findViewById(R.id.newTab);
		drawerCollapseArrow = (ImageView) findViewById(R.id.drawerCollapseArrow);
		drawerExpandArrow = (ImageView) findViewById(R.id.drawerExpandArrow);
		hotTabLabel.setOnClickListener(this.headerClickListener);
		hotTabView.setOnClickListener(this.headerClickListener);
		slidingDrawer = (MySlidingDrawer) findViewById(R.id.drawer);
		postList = (MyListView) findViewById(R.id.postList);
		boardList = (MyListView) findViewById(R.id.boardList);
		ImageView postsHeaderArrow = (ImageView) postList
				.findViewById(R.id.head_arrowImageView);
		// The post list's header arrow image starts hidden.
		postsHeaderArrow.setVisibility(View.GONE);

		// load posts once the session check passes
		if (checkSession(this.sessionHandler)) {
			loadPosts();
		}
		postList.requestFocusFromTouch();
		postList.setItemsCanFocus(false);
		postList.setOnRefreshListener(this);

		// init drawer handle and layout
		slidingDrawer.getHandle().setOnClickListener(this);
		// Read before updateDrawerMargin so the layout's margin is kept for resetDrawerMargin.
		drawerTopMargin = ((FrameLayout.LayoutParams) slidingDrawer
				.getLayoutParams()).topMargin;
		updateDrawerMargin();
		boardList.setOnRefreshListener(this);

		imageLoader = ImageLoader.getInstance();

		progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);

		// init broadcast receiver
		IntentFilter faceFilter = new IntentFilter("refresh_face");
		// Registered here and unregistered in onDestroy.
		faceReceiver = new FaceRefreshReceiver(this);
		registerReceiver(faceReceiver, faceFilter);

	}

	protected void onDestroy() {
		// Dialogs and the popup menu are dismissed and released before super.onDestroy.
		if (messageDialog != null) {
			messageDialog.dismiss();
			messageDialog = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		dismissConfirmDialog(this);
		// clear adapters
		postAdapter = null;
		boardAdapter = null;
		dismissUserMenu();
		userMenu = null;
		unregisterReceiver(faceReceiver);
		super.onDestroy();
	}

	@Override
	public void onRefresh(View view) {
		// Both lists share this listener, so the branch is chosen by view id.
		final int viewId = view.getId();
		switch (viewId) {
		case R.id.postList:
			// Each list sets its own flag, and finishRefresh clears it.
			postListRefreshing = true;
			postRefreshTask = HomeInfoRequest.getInstance().fetchHomeInfo(
					hotPostHandler);
			break;
		case R.id.boardList:
			boardListRefreshing = true;
			boardRefreshTask = ClubSortRequest.getInstance().sortClubs(
					hotBoardHandler);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Null or empty becomes the visitor string. A name containing spaces keeps its second
		// space-separated part, or its first when split yields only one. Examples: "ab cd" gives
		// "cd"; "ab " gives "ab" because split drops trailing empty parts; " ab" gives "ab".
		userName = AppConfig.currentUser == null ? null : AppConfig.currentUser.name;
		if (userName == null || "".equals(userName)) {
			userName = this.getString(R.string.visitor);
		} else if (userName.contains(" ")) {
			String[] splitedName = userName.split(" ");
			if (splitedName.length <= 1) {
				userName = splitedName[0];
			} else {
				userName = splitedName[1];
			}
		}
		userTitle = userName + getString(R.string.x_public);
		if (AppConfig.currentUser != null) {
			loginButton.setVisibility(View.GONE);
			avatarView.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.VISIBLE);
			titleText.setText(userTitle);
			// The avatar icon for AppConfig.userId is requested with size "m", and hotPostHandler
			// receives the result.
			ArrayList iconIds = new ArrayList();
			iconIds.add(AppConfig.userId);
			IconsApi.getInstance().fetchIcons(hotPostHandler, iconIds, "m");
		} else {
			loginButton.setVisibility(View.VISIBLE);
			avatarView.setImageResource(R.drawable.defface);
			avatarView.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			titleText.setText(userTitle);
		}
		if (AppConfig.currentUser != null) {
			popupUserName.setText(AppConfig.currentUser.name);
		}
		// When FavoriteActivity.returnedHome is set, the drawer margin is restored, the flag is
		// cleared and the drawer is reopened.
		if (FavoriteActivity.returnedHome) {
			resetDrawerMargin();
			FavoriteActivity.returnedHome = false;
			openDrawer();
		}
		super.onResume();
	}
}
