/*
 * Shows one board's thread list, 20 threads per page, under two tabs whose type values "1" and "0"
 * are sent with each thread request and saved in preferences. In onCreate the board id (and
 * sometimes its name) is read from the intent extras and the header and tabs are bound.
 * restoreTabState then re-selects the saved tab and calls loadData, which checks the session and
 * requests board info and board auth. loadPage and onRefresh request threads with listHandler, and
 * follow requests reply to followHandler. Package-visible fields and static helpers that take the
 * activity give the separate listener and handler classes built here access to its dialogs, paging
 * buttons and state.
 */
package com.android.xici.ui.index;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.api.board.BoardAuthRequest;
import com.android.xici.api.board.BoardBookRequest;
import com.android.xici.api.board.BoardInfoRequest;
import com.android.xici.api.board.ThreadsRequest;
import com.android.xici.config.AppConfig;
import com.android.xici.download.Category;
import com.android.xici.download.DocInfo;
import com.android.xici.service.request.RequestBase;
import com.android.xici.ui.BaseActivity;
import com.android.xici.ui.adapter.PostListAdapter;
import com.android.xici.ui.topic.NewTopicActivity;
import com.android.xici.util.AndroidUtils;
import com.android.xici.widget.MyListView;
import com.android.xici.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 论坛版面文章列表
 */
public class BoardListActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshListener {

    ArrayList boardItems;
    DocInfo docInfo;
    RequestBase boardApi;

    LinearLayout pageJumpLayout;
    ImageButton firstPageButton;
    ImageButton lastPageButton;
    ImageView prevPageIcon;
    ImageView nextPageIcon;
    TextView pageJumpText;
    TextView pageCountText;
    private TextView refreshText;
    TextView headerTitle;
    Animation slideInAnim;
    Animation slideOutAnim;
    PopupWindow popupMenu;
    AlertDialog messageDialog;
    Dialog inputDialog;
    AlertDialog promptDialog;
    AlertDialog.Builder dialogBuilder;
    InputMethodManager inputMethodManager;
    private Timer inputTimer;

    /**
     * The two tab type values. Each is passed as the type of the thread request and stored as the
     * saved tab in preferences.
     */
    private final String showOne = "1";
    private final String showTwo = "0";
    /**
     * Page size sent with every thread request, as a string like the other request parameters.
     */
    private final String pageSize = "20";

    String currentTabType = showOne;
    boolean tabOneSelected = true; // 第一个标签是否选中
    private boolean tabTwoSelected = true; // 第二个标签是否选中
    String favoriteFlag;

    /**
     * Kept as a string because it goes straight into fetchThreads. It is set only from an int via
     * String.valueOf or from the literal "1", so the Integer.valueOf calls in onClick can parse
     * it.
     */
    String currentPage = "1"; // 当前页
    /**
     * Stays -1 until assigned elsewhere. Every paging branch in onClick does nothing while it is
     * not positive.
     */
    int totalPages = -1; // 总页数
    int listPosition = 0;
    private AbsoluteLayout listContainer = null; // 主要内容容器布局
    private RelativeLayout headerView;
    MyListView boardListView = null; // 论坛版面帖子列表

    private LinearLayout tabOneLayout;
    private LinearLayout tabTwoLayout;
    private ImageView tabOneIcon;
    private ImageView tabTwoIcon;
    private LinearLayout followLayout = null;
    LinearLayout pagerLayout = null;
    RelativeLayout loadingLayout;
    TextView loadingText;
    RelativeLayout errorLayout;
    
    private Button backButton = null;
    ImageView followIcon = null;
    private Button newTopicButton = null;

    /**
     * Key of the saved tab type inside the preferences file named by showTypeKey.
     */
    private String tabTypeKey = "currentTabType";
    private final String showTypeKey = "boardListShowType";
	/**
	 * Null until restoreTabState first loads it in onCreate. onActivityResult reads it without a
	 * null check, so it depends on that earlier call.
	 */
	SharedPreferences prefs = null;
    final DisplayMetrics metrics = new DisplayMetrics();

    /**
     * Compared with "true" via equals, so its initial null value counts as not followed and the
     * follow branch runs.
     */
    String followState;
    boolean scrollingDown;
    private RequestBase currentRequest;
    PostListAdapter boardAdapter = null; // 主版面帖子列表适配器
    // 主论坛版面ID、名称
    String boardId = "";
    String boardName;
    Category boardData = null;
    boolean scrollingUp;
    /**
     * Set before opening NewTopicActivity or through setNeedReload. onResume then reloads the tab
     * once and clears it.
     */
    boolean needReload = false;
	/**
	 * Board info is requested only on the first loadData call of this instance. The refresh button
	 * requests it again directly.
	 */
	private boolean firstLoad = true;
	boolean pagerHidden;
    boolean pagerShown = true;

    private final int requestCodeLogin = 101;
    /**
     * Only this request code, together with result code 2, makes onActivityResult reload.
     */
    private final int requestCodeRefresh = 1;
    
    /**
     * 加载指定页
     * @param nextPage
     */
    private void loadPage(int nextPage) {
	    com.umeng.a.a.c(this, "doc");
		// The page number is recorded before the request is sent, so prev/next clicks made while
		// it loads already count from the requested page.
		currentPage = String.valueOf(nextPage);
		showLoading(getString(R.string.pb_doc_common));
		// 加载数据 根据提交的版面ID和类型
		currentRequest = ThreadsRequest.getInstance().fetchThreads(listHandler,
				boardId, currentTabType, pageSize,
				currentPage, "BOARD");
		com.umeng.a.a.b(this, "doc");
    }

    /**
     * 显示刷新布局，隐藏列表
     */
    static void hideLoading(BoardListActivity activity) {
        // The list's pull refresh is completed only if onRefresh started one. stopRefresh also
        // clears the flag, so a second call does not complete it again.
        activity.dismissLoading();
        if (activity.isRefreshingList) {
            activity.stopRefresh(activity.boardListView);
        }
        activity.boardListView.setVisibility(View.GONE);
        activity.loadingText.setVisibility(View.GONE);
        // The error layout and the loading container are both made visible while the loading text
        // stays hidden. Its page_frame_refresh view leads back into onClick.
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示列表，隐藏加载布局
     */
    static void resetLoading(BoardListActivity activity) {
        // Undoes hideLoading's visibility changes for the list and the loading container after
        // closing the loading dialog.
        activity.dismissLoading();
        activity.boardListView.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
    }

    static void dismissMessageDialog(BoardListActivity activity) {
        // The field is cleared only when the dialog was showing. A hidden dialog is kept, and
        // showMessage reuses it next time.
        if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
            activity.messageDialog.dismiss();
            activity.messageDialog = null;
        }
    }

    static void setNeedReload(BoardListActivity activity) {
        activity.needReload = true;
    }

    static void dismissPopupMenu(BoardListActivity activity) {
        if (activity.popupMenu != null && activity.popupMenu.isShowing()) {
            activity.popupMenu.dismiss();
        }
    }

    /**
     * 弹出只有一个按钮的提示框
     */
    static void showPromptDialog(BoardListActivity activity) {
        // The dialog's text is always the page number error string, whatever page was entered.
        View promptView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.topic_message, null);
        TextView messageText = (TextView) promptView.findViewById(R.id.message_tip);
        Button okButton = (Button) promptView.findViewById(R.id.confirm_btn);
        promptView.findViewById(R.id.ok_btn);
        promptView.findViewById(R.id.cancel_btn);
        RelativeLayout buttonLayout = (RelativeLayout) promptView.findViewById(R.id.two_btn);
        messageText.setText(activity.getString(R.string.page_num_error));
        okButton.setVisibility(View.VISIBLE);
        // Only the single confirm button stays visible; the two-button row is hidden.
        buttonLayout.setVisibility(View.GONE);
        activity.dialogBuilder = new AlertDialog.Builder(activity);
        activity.promptDialog = activity.dialogBuilder.create();
        if (activity.promptDialog != null && !activity.promptDialog.isShowing()) {
            activity.promptDialog.show();
            // The custom view is set only after show(), because an AlertDialog installs its own
            // layout on first show and would replace earlier window content.
            activity.promptDialog.getWindow().setContentView(promptView);
        }
        okButton.setOnClickListener(new DismissClickListener(activity));
    }

    /**
     * 根据当前页和总页数设置翻页按钮状态
     */
    static void updatePageButtons(BoardListActivity activity, int nowPage, int pages) {
        // Example with pages 5: at page 1, first and prev are unclickable and unselected while
        // next and last are active. At page 3 all four are active. At page 5, next and last are
        // off. With pages 1 all four are disabled, and with pages 0 or less nothing is changed.
        if (pages == 1) {
            activity.prevPageIcon.setEnabled(false);
            activity.nextPageIcon.setEnabled(false);
            activity.firstPageButton.setEnabled(false);
            activity.lastPageButton.setEnabled(false);
        } else if (pages > 1) {
            activity.prevPageIcon.setEnabled(true);
            activity.nextPageIcon.setEnabled(true);
            activity.firstPageButton.setEnabled(true);
            activity.lastPageButton.setEnabled(true);
            // A nowPage outside 1..pages matches none of these branches, so the buttons are
            // enabled but keep their earlier clickable and selected states.
            if (nowPage == 1) {
                activity.prevPageIcon.setClickable(false);
                activity.prevPageIcon.setSelected(false);
                activity.nextPageIcon.setClickable(true);
                activity.nextPageIcon.setSelected(true);
                activity.firstPageButton.setClickable(false);
                activity.firstPageButton.setSelected(false);
                activity.lastPageButton.setClickable(true);
                activity.lastPageButton.setSelected(true);
            } else if (nowPage > 1 && nowPage < pages) {
                activity.prevPageIcon.setClickable(true);
                activity.prevPageIcon.setSelected(true);
                activity.nextPageIcon.setClickable(true);
                activity.nextPageIcon.setSelected(true);
                activity.firstPageButton.setClickable(true);
                activity.firstPageButton.setSelected(true);
                activity.lastPageButton.setClickable(true);
                activity.lastPageButton.setSelected(true);
            } else if (nowPage == pages) {
                activity.prevPageIcon.setClickable(true);
                activity.prevPageIcon.setSelected(true);
                activity.nextPageIcon.setClickable(false);
                activity.nextPageIcon.setSelected(false);
                activity.firstPageButton.setClickable(true);
                activity.firstPageButton.setSelected(true);
                activity.lastPageButton.setClickable(false);
                activity.lastPageButton.setSelected(false);
            }
        }
    }

    static void launchActivity(BoardListActivity activity, Class target, Bundle bundle) {
        activity.launchWithExtras(target, bundle, false);
    }

	/**
     * 保存论坛类型到本地
     * 
     * @param showType
     */
    private void saveShowType(String showType) {
		if(prefs != null)
			prefs = getSharedPreferences(showTypeKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(tabTypeKey, showType);
		// commit() writes synchronously on the calling thread. Its boolean result is ignored.
		editor.commit();
    }

    static void requestPage(BoardListActivity activity, int page) {
        // Gives the listener and handler classes in this package a way into the private loadPage.
        activity.loadPage(page);
    }

    AdapterView.OnItemClickListener itemClickListener = new BoardItemClickListener(this);
    
    private AbsListView.OnScrollListener scrollListener = new BoardScrollListener(this);
    
    boolean isRefreshingList = false;
    View.OnClickListener sendMailClickListener = new SendMailClickListener(this);
    
    /**
     * Receives message 1 about 1500 ms after showMessage shows its dialog.
     */
    private Handler dismissHandler = new BoardTimerHandler(this);

    Handler listHandler = new BoardThreadsHandler(this);

    /**
     * Passed to checkSession in loadData.
     */
    private Handler sessionHandler = new BoardSessionHandler(this);

    Handler boardInfoHandler = new BoardNameHandler(this);
    
    private View.OnTouchListener loginButtonTouchListener = new BoardButtonTouchListener(this);
    private Handler followHandler = new BoardFollowHandler(this);
 
    /**
     * Not used inside this class itself; it is package-visible for the package's other classes.
     */
    Handler unfollowHandler = new BoardUnfollowHandler(this);    

    /**
     * 弹出提示消息
     * @param msg
     */
    final void showMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // One message dialog is created and reused. A new builder is still made on every call,
        // even when it goes unused.
        if (null == messageDialog) {
            messageDialog = builder.create();
        }
        messageDialog.setCancelable(true);
        View loadingView = LayoutInflater.from(this).inflate(R.layout.notice_dialog, null);
        ((TextView) loadingView.findViewById(R.id.notice_dialog_msg)).setText(msg);
        // If a message is already on screen, the new text is dropped and no second delayed message
        // is sent.
        if (messageDialog != null && !messageDialog.isShowing()) {
            messageDialog.show();
            messageDialog.getWindow().setContentView(loadingView);
            dismissHandler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    /**
     * 弹出带确定按钮的提示框
     */
    static void showErrorDialog(BoardListActivity activity, String msg) {
        // This dialog is held only in a local variable, so its own OK button listener, which
        // receives it, and the default cancel behaviour are what close it.
        View alertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.alert_layout, null);
        ((TextView) alertView.findViewById(R.id.dialog_message)).setText(msg);
        Button okButton = (Button) alertView.findViewById(R.id.alertOk_btn);
        okButton.setOnTouchListener(new ShadowTouchListener(activity, okButton));
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            dialog.getWindow().setContentView(alertView);
        }
        okButton.setOnClickListener(new DialogCancelListener(activity, dialog));
    }

    /**
     * Shared by showLoading, dismissLoading, showLoginDialog and onDestroy. After showLoginDialog
     * replaces it, dismissLoading closes the login dialog.
     */
    AlertDialog loadingDialog = null;
    
    /**
     * 弹出loading提示框
     * @param msg
     */
    final void showLoading(String msg) {
        // Created once and reused. A fresh view is inflated on each call, but when the dialog is
        // already showing the new text is not applied.
        if (null == loadingDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            loadingDialog = builder.create();
        }
        loadingDialog.setCancelable(true);
        View loadingView = LayoutInflater.from(this).inflate(R.layout.loading_dialog, null);
        ((TextView) loadingView.findViewById(R.id.loading_dialog_msg)).setText(msg);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.getWindow().setContentView(loadingView);
        }
    }

    private void restoreTabState() {
		prefs = getSharedPreferences(showTypeKey, Context.MODE_PRIVATE);
		// Falls back to showOne when nothing was saved. Any other stored value still becomes
		// currentTabType but selects no tab and loads nothing.
		String showTypeState = prefs.getString(tabTypeKey, showOne);
		currentTabType = showTypeState;
		// The tab UI is switched before loadData starts the requests.
		if (showOne.equals(showTypeState)) {
			showTabOne();
			loadData();
		} else if (showTwo.equals(showTypeState)) {
			showTabTwo();
			loadData();
		}
    }
    
    /**
     * 加载版面信息，用户是否收藏版面
     */
    private void loadData() {
    	// When checkSession returns false, no request is sent from here.
    	if (checkSession(sessionHandler)) {
    		if (firstLoad) {
    	    	BoardInfoRequest.getInstance().fetchBoardInfo(boardInfoHandler, boardId);
    	    	// Cleared as soon as the request is issued, not when it succeeds, so a failed
    	    	// first fetch is not retried by later loadData calls.
    	    	firstLoad = false;
    		}
        	// Sent on every call. Both this and the board info request report to the same
        	// boardInfoHandler.
        	BoardAuthRequest.getInstance().authBoard(boardInfoHandler, boardId, "Board");
    	}
    }

    /**
     * 弹出登录dialog
     */
    final void showLoginDialog() {
        // The login dialog is kept in loadingDialog, so dismissLoading and onDestroy also close
        // it.
        loadingDialog = new AlertDialog.Builder(this).create();
        View loadingView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_layout, null);
        Button okButton = (Button) loadingView.findViewById(R.id.dialog_ok_button);
        // Swaps the OK button's text shadow colour on press and release.
        okButton.setOnTouchListener(loginButtonTouchListener);
        Button cancelButton = (Button) loadingView.findViewById(R.id.dialog_cancel_button);
        loadingDialog = new AlertDialog.Builder(this).create();
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.getWindow().setContentView(loadingView);
        }
        okButton.setOnClickListener(new NewTopicClickListener(this));
        cancelButton.setOnClickListener(new DismissDialogClickListener(this));
    }

    private void showTabOne() {
        // The selected tab gets the pressed background and its icon. showTabTwo applies the same
        // two drawables in swapped order.
        Drawable tabOneBackground = getResources().getDrawable(R.drawable.bg_main_tab_pressed);
        Drawable tabTwoBackground = getResources().getDrawable(R.drawable.bg_main_tab);
        tabOneLayout.setBackgroundDrawable(tabOneBackground);
        tabTwoLayout.setBackgroundDrawable(tabTwoBackground);
        tabOneIcon.setVisibility(View.VISIBLE);
        tabTwoIcon.setVisibility(View.GONE);
    }

    private void showTabTwo() {
        Drawable tabOneBackground = getResources().getDrawable(R.drawable.bg_main_tab_pressed);
        Drawable tabTwoBackground = getResources().getDrawable(R.drawable.bg_main_tab);
        tabOneLayout.setBackgroundDrawable(tabTwoBackground);
        tabTwoLayout.setBackgroundDrawable(tabOneBackground);
        tabOneIcon.setVisibility(View.GONE);
        tabTwoIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 显示页码跳转输入框
     */
    final void showPageJumpDialog() {
        // A new dialog is built only when none is showing, so repeated taps do not stack jump
        // dialogs.
        if (inputDialog == null || !inputDialog.isShowing()) {
            final View dialogView = getLayoutInflater().inflate(R.layout.page_jump_layout, null);
            inputDialog = new Dialog(this);
            inputDialog.show();
            // With a transparent window background, only the inflated layout's own drawing is
            // visible.
            inputDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            inputDialog.getWindow().setContentView(dialogView);
            final EditText pageNumberText = (EditText) dialogView.findViewById(R.id.dialog_page_edit);
            pageNumberText.setClickable(true);
            pageNumberText.setLongClickable(false);
			pageNumberText.requestFocus();
            // One listener serves both buttons and gets the EditText so it can read the typed
            // page.
            PageJumpClickListener clickListener = new PageJumpClickListener(this, pageNumberText);
            Button cancelButton = (Button) dialogView.findViewById(R.id.cancel_jump);
            Button jumpButton = (Button) dialogView.findViewById(R.id.jump);
            cancelButton.setOnClickListener(clickListener);
            jumpButton.setOnClickListener(clickListener);
            // The timer is created once and reused across dialogs, and onDestroy cancels it.
            if (null == inputTimer) {
            	inputTimer = new Timer();
            }
            // The task runs on the Timer's own background thread 300 ms later, once the dialog and
            // focused field are in place.
            inputTimer.schedule(new ShowKeyboardTask(this, pageNumberText), 300);
            TextView maxPageView = (TextView) dialogView.findViewById(R.id.dialog_max_page_view);
            // Shows the current totalPages as the upper bound next to the input field.
            maxPageView.setText(String.valueOf(totalPages));
        }
    }

    /**
     * 关闭loading提示框
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Clearing the flag keeps hideLoading from completing the same refresh twice.
     */
    public final void stopRefresh(MyListView listView) {
	    listView.completeRefresh();
	    isRefreshingList = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with result code 2 from request 1 re-reads the saved tab and reloads it.
        if (requestCodeRefresh == requestCode && 2 == resultCode) {
    		String showTypeState = prefs.getString(tabTypeKey, showOne);
    		if (showOne.equals(showTypeState)) {
    			showTabOne();
        		loadData();
    		} else if (showTwo.equals(showTypeState)) {
    			loadData();
    			showTabTwo();
    		}
        }
    }

    @Override
    public void onClick(View view) {
		switch (view.getId()) {
			// Board info is fetched here even after firstLoad was cleared. restoreTabState then
			// runs loadData again for the saved tab.
			case R.id.page_frame_refresh:
				showLoading(getString(R.string.pb_doc_common));
		    	BoardInfoRequest.getInstance().fetchBoardInfo(boardInfoHandler, boardId);
	            restoreTabState();
				break;
			case R.id.board_title_back: // 返回按钮
				finish();
				break;
			case R.id.board_tab_one_layout:
				currentTabType = showOne;
				showTabOne();
				tabOneSelected = true;
				tabTwoSelected = false;
				// The requests start before the loading dialog is shown. The choice is saved so
				// that restoreTabState on later reloads reopens this tab.
				loadData();
		        showLoading(getString(R.string.pb_doc_common));
    			// prefs is reassigned to the preferences file just before saveShowType writes
    			// through it.
    			prefs = getSharedPreferences(showTypeKey, Context.MODE_PRIVATE);
    			saveShowType(showOne);
				break;
			case R.id.board_tab_two_layout:
				currentTabType = showTwo;
				showTabTwo();
				tabOneSelected = false;
				tabTwoSelected = true;
				loadData();
		        showLoading(getString(R.string.pb_doc_common));
    			saveShowType(showTwo);
				break;
			case R.id.board_title_new_topic_button:
				// Without a logged-in user, a login prompt is shown and nothing is launched.
				if (null == AppConfig.currentUser) {
					showLoginDialog();
					break;
				}
				// Makes onResume reload the tab after the new topic screen returns.
				needReload = true;
				Bundle bundle = new Bundle();
				bundle.putString("type", "new");
				bundle.putString("bid", boardId);
				bundle.putString("bName", boardName);
				if (docInfo != null && docInfo.title != null) {
					bundle.putString("doc_title", docInfo.title);
				}
				bundle.putString("did", null);
				// Saves the current tab so the reload in onResume restores the same one.
				saveShowType(currentTabType);
				launchWithExtras(NewTopicActivity.class, bundle, false);
				break;
			case R.id.board_data_layout: // 收藏版面的点击事件
				// Drops taps that AndroidUtils.isRapidRepeat reports as too close together, so a
				// double tap does not send two follow requests.
				if (AndroidUtils.isRapidRepeat()) { // 防連續點選
					break;
				}
				if (null == AppConfig.currentUser) {
					showLoginDialog();
					break;
				}
				// For this board id no request is sent, only a message. onCreate also gives it the
				// followed icon.
				if (boardId != null && "2488".equals(boardId)) {
					showMessage(getString(R.string.msg_follow_exist));
					break;
				}
				// An already followed board opens a confirmation dialog. Its confirm and cancel
				// listeners receive that dialog.
				if ("true".equals(followState)) {
					LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View viewLayout = layoutInflater.inflate(R.layout.dialog_follow_cancel_layout, null);
					TextView dialogMessage = (TextView) viewLayout.findViewById(R.id.dialog_message);
					dialogMessage.setText(getString(R.string.cancel_follow_prompt));
					Button confirmButton = (Button) viewLayout.findViewById(R.id.dialog_ok_button);
					Button cancelButton = (Button) viewLayout.findViewById(R.id.dialog_cancel_button);
					AlertDialog dialog = new AlertDialog.Builder(this).create();
					dialog.show();
					dialog.getWindow().setContentView(viewLayout);
					confirmButton.setOnClickListener(new ConfirmClickListener(this, dialog));
					cancelButton.setOnClickListener(new DialogDismissListener(this, dialog));
				} else {
					// Otherwise a follow request is sent, and its reply is handled by
					// BoardFollowHandler through followHandler.
					com.umeng.a.a.a(this, "book");
					 // 弹出 loading 提示
					 showLoading(getString(R.string.pb_request_common));

					 // 加载数据 版面关注接口
					 BoardBookRequest.getInstance().bookBoard(followHandler, boardId);
				}
				break;
			case R.id.page_first_button:
				if (totalPages > 0) {
					loadPage(1);
				}
				break;
			case R.id.page_last_button:
				if (totalPages > 0) {
					loadPage(totalPages);
				}
				break;
			case R.id.page_jump_layout:
				if (totalPages > 0) {
					showPageJumpDialog();
				}
				break;
			case R.id.page_prev_icon:
				if (totalPages > 0) {
					// Example: with currentPage "3" and totalPages 5, prev loads page 2 and next
					// loads page 4. At page 1 prev does nothing, and at page 5 next does nothing.
					int currentPageNo = Integer.valueOf(currentPage);
					if (currentPageNo > 1) {
						currentPageNo--;
						loadPage(currentPageNo);
					}
				}
				break;
			case R.id.page_next_icon:
				if (totalPages > 0) {
					int currentPageNo = Integer.valueOf(currentPage);
					if (currentPageNo < totalPages) {
						currentPageNo++;
						loadPage(currentPageNo);
					}
				}
				break;
			default:
				break;
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_list_layout);
        
        // Fills metrics with the default display's size and density.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        // 加载傳入數據
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Without extras boardId keeps its empty default. With extras but no "bid" key,
            // getString returns null.
            boardId = bundle.getString("bid");
        }
        favoriteFlag = null == bundle ? null : bundle.getString("favoriteFlag");
        // The board name is read only when favoriteFlag is present and non-empty. Otherwise
        // boardName stays null here.
        if (null != favoriteFlag && !"".equals(favoriteFlag)) {
            boardName = bundle.getString("bName");
        }

        ((RelativeLayout) findViewById(R.id.title_layout)).setVisibility(View.GONE);
        loadingLayout = (RelativeLayout) findViewById(R.id.frame_loading_layout);
        loadingLayout.setVisibility(View.GONE);
        loadingText = (TextView) findViewById(R.id.frame_loading_text);
        errorLayout = (RelativeLayout) findViewById(R.id.frame_refresh_layout);
        loadingText.setText(getString(R.string.loading_message_common));
        refreshText = (TextView) findViewById(R.id.page_frame_refresh);
        refreshText.setOnClickListener(this);
        tabOneLayout = (LinearLayout) findViewById(R.id.board_tab_one_layout);
        tabTwoLayout = (LinearLayout) findViewById(R.id.board_tab_two_layout);
        tabOneIcon = (ImageView) findViewById(R.id.board_tab_one_icon);
        tabTwoIcon = (ImageView) findViewById(R.id.board_tab_two_icon);
        listContainer = (AbsoluteLayout) findViewById(R.id.doc_list_layout);
	    AbsoluteLayout.LayoutParams headerViewParams = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0);
        headerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.board_list_header_item, null);
	    // The header is placed at (0, 0) across the full width of the absolute-layout container.
	    listContainer.addView(headerView, headerViewParams);
        headerTitle = (TextView) headerView.findViewById(R.id.board_title_name);
        followIcon = (ImageView) headerView.findViewById(R.id.board_follow_icon);

        followLayout = (LinearLayout) headerView.findViewById(R.id.board_data_layout);

        showLoading(getString(R.string.pb_doc_common));
        // Runs after the tab views are bound (showTabOne and showTabTwo use them) but before the
        // list view is looked up.
        restoreTabState();
        pagerLayout = (LinearLayout) findViewById(R.id.page_layout);

        newTopicButton = (Button) headerView.findViewById(R.id.board_title_new_topic_button);
        backButton = (Button) headerView.findViewById(R.id.board_title_back);
        followLayout.setOnClickListener(this);
        newTopicButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        headerView.setOnClickListener(this);
        
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        
        boardListView = (MyListView) findViewById(R.id.doc_list_view);
        // A ColorDrawable of 0 is fully transparent, so list items show no selection highlight.
        boardListView.setSelector(new ColorDrawable(0));
        boardListView.setOnScrollListener(scrollListener);
        boardListView.setOnItemClickListener(itemClickListener);
        boardListView.requestFocusFromTouch();
        boardListView.setItemsCanFocus(false);
        // Pulling the list down calls onRefresh on this activity.
        boardListView.setOnRefreshListener(this);

        // Starts with the followed icon for this board id, matching the special case in onClick.
        if ("2488".equals(boardId)) {
            followIcon.setImageResource(R.drawable.title_icon_follow);
        } else {
            followIcon.setImageResource(R.drawable.title_icon_unfollow);
        }
        firstPageButton = (ImageButton) findViewById(R.id.page_first_button);
        firstPageButton.setOnClickListener(this);
        lastPageButton = (ImageButton) findViewById(R.id.page_last_button);
        lastPageButton.setOnClickListener(this);
        pageJumpText = (TextView) findViewById(R.id.page_jump_text);
        pageJumpText.setOnClickListener(this);
        pageCountText = (TextView) findViewById(R.id.page_count_text);
        pageJumpLayout = (LinearLayout) findViewById(R.id.page_jump_layout);
        pageJumpLayout.setOnClickListener(this);
        prevPageIcon = (ImageView) findViewById(R.id.page_prev_icon);
        nextPageIcon = (ImageView) findViewById(R.id.page_next_icon);
        prevPageIcon.setOnClickListener(this);
        nextPageIcon.setOnClickListener(this);
        // Slides from one full height above down to the view's own place over 300 ms. slideOutAnim
        // runs the reverse.
        slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f); // 滑入哦
        slideInAnim.setDuration(300);
        slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f); // 滑出哦
        slideOutAnim.setDuration(300);
        com.umeng.a.a.a(this, "board");
		com.umeng.a.a.b(this, "board");
		com.umeng.a.a.b(this, "doc");
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before the activity goes away, so no dialog window outlives
        // it.
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (inputTimer != null) {
            // Cancelling the timer drops a keyboard task that has not run yet.
            inputTimer.cancel();
        }
        com.umeng.a.a.c(this, "board");
		com.umeng.a.a.c(this, "doc");
        super.onDestroy();
    }

    @Override
    public void onRefresh(View view) {
		// The flag tells hideLoading to complete this refresh. The list is reset to page 1 without
		// showing the loading dialog.
		isRefreshingList = true;
		currentPage = "1";
		currentRequest = ThreadsRequest.getInstance().fetchThreads(listHandler, boardId,
				currentTabType, pageSize, currentPage, "BOARD");
	}

    @Override
    protected void onResume() {
		// Reloads the saved tab once after returning from a screen that set needReload, then
		// clears the flag so later resumes do not reload.
		if (needReload) {
			restoreTabState();
			needReload = false;
		}
		super.onResume();
	}
 
}
