/*
 * Shows one thread as a paged list of posts. onCreate reads the doc, board and jump-tag extras,
 * fills and byte-truncates the title bar, wires every button to the single onClick, shows the
 * loading dialog and requests page 1; responses arrive through requestHandler. Every later load
 * goes through loadPage or onRefresh, which store the requested page in currentPage as text and
 * send the same fetchPostStruct request. The bottom paging controls read pageCount and
 * currentPage, and updatePageButtons sets their enabled, clickable and selected states. Replying
 * opens NewTopicActivity, and onResume reloads page 1 after a post that succeeded.
 */
package com.android.xici.ui.boardinfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.api.board.PostStructRequest;
import com.android.xici.download.PostList;
import com.android.xici.util.StringUtils;
import com.android.xici.service.image.ImageLoader;
import com.android.xici.service.request.RequestBase;
import com.android.xici.ui.BaseActivity;
import com.android.xici.ui.adapter.PostDetailAdapter;
import com.android.xici.ui.index.BoardListActivity;
import com.android.xici.ui.topic.NewTopicActivity;
import com.android.xici.widget.MyListView;
import com.android.xici.widget.OnRefreshListener;

import java.util.Timer;

/**
 * 帖子内容Activity
 */
public class PostInfoActivity extends BaseActivity implements OnClickListener,
		OnRefreshListener {
	/**
	 * Created by the first page-jump dialog and reused for later ones; cancelled in onDestroy.
	 */
	private Timer focusTimer;
	/** 从前一页接收过来的variables */
	/** 文档ID */
	String docId;
	/** 文档标题 */
	private String docTitle;
	/** 版块ID */
	String boardId;
	/** 版块名称 */
	String boardName;
	/** 标记跳转类型 */
	private String jumpTag;
	/** 标记是否是第一次加载 */
	private boolean firstLoad = true;
	/** 底部页码相关变量 */
	int pageCount = -1;
	/**
	 * Current page number as text: "1" after onCreate and onRefresh, the requested index after
	 * loadPage, and parsed back with Integer.valueOf by the previous and next buttons.
	 */
	String currentPage;
	private boolean pageChanging = false;
	AlertDialog loadingDialog = null;
	/**
	 * Set when the reply screen is launched and cleared on the next onResume, so only a return
	 * from that screen can trigger the reload.
	 */
	private boolean returnFromNewTopic = false;
	/** 显示的回帖内容列表 */
	MyListView listView;
	boolean listRefreshing = false;
	/** 自定义弹出框变量 */
	PopupWindow menuPopup;
	/**
	 * One dialog reused by showToast; dismissed and cleared in onDestroy.
	 */
	AlertDialog toastDialog;
	/** 网络请求相关变量 */
	RequestBase pageRequest;
	/** UI相关控件变量 */
	private TextView boardNameView, docTitleView;
	private TextView retryView;
	RelativeLayout emptyLayout;
	private LinearLayout hostPostLayout;
	ImageButton lastPageButton;
	ImageButton firstPageButton;
	TextView pageInfoView;
	TextView pageTextView;
	LinearLayout jumpPageLayout;
	ImageView prevPageButton;
	ImageView nextPageButton;
	AlertDialog.Builder dialogBuilder;
	AlertDialog errorDialog;
	/** adapter变量 */
	PostList postList;
	PostDetailAdapter pageAdapter;
	RelativeLayout loadingLayout;
	private Button replyButton;
	private Button backButton;
	/** 屏幕尺寸变量 */
	final DisplayMetrics displayMetrics = new DisplayMetrics();
	InputMethodManager inputMethodManager;
	/** 封装在dialog里的控件变量 */
	Dialog pageJumpDialog;
	
	
	@Override
	public void onClick(View v) {
		// Single dispatcher for the title bar, paging bar and retry clicks registered in onCreate.
		switch (v.getId()) {
		/** 返回按钮点击事件 */
		case R.id.title_back_btn:
			finish();
			break;
		/** 回复按钮点击事件 */
		case R.id.post_detail_title_reply:
			// With a logged-in user the reply screen opens in append mode for this board and
			// thread; otherwise a login prompt dialog is shown.
			if (AppConfig.currentUser != null) {
				Bundle extras = new Bundle();
				extras.putString("type", "append");
				extras.putString("bid", boardId);
				extras.putString("bName", boardName);
				extras.putString("did", docId);
				this.launchWithExtras(
						NewTopicActivity.class, extras, false);
				returnFromNewTopic = true;
			} else {
				loadingDialog = new AlertDialog.Builder(this).create();
				final View view = ((LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.topic_popup_main, null);
				final Button loginButton = (Button) view
						.findViewById(R.id.topic_popup_main_login);
				final Button closeButton = (Button) view
						.findViewById(R.id.topic_popup_main_close);
				loadingDialog = new AlertDialog.Builder(this).create();
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
					// Content is set after show(), as with the other dialogs here, so
					// AlertDialog's own layout does not replace it.
					loadingDialog.getWindow().setContentView(view);
				}
				loginButton.setOnClickListener(new ReplyLoginClickListener(this));
				closeButton.setOnClickListener(new CloseClickListener(this));
			}

			break;
		/** 返回 宿主帖子 */
		case R.id.post_detail_title_callhost:
			// A "hostPost" tag opens this board's post list, any other non-empty tag just
			// finishes, and a null or empty tag ignores the tap.
			if (this.jumpTag != null && !"".equals(this.jumpTag)) {
				if ("hostPost".equals(this.jumpTag)) {
					Bundle extras = new Bundle();
					extras.putString("bName", this.boardName);
					extras.putString("bid", this.boardId);
					this.launchWithExtras(
							BoardListActivity.class, extras, true);
				} else if ("postList".equals(this.jumpTag)) {
					finish();
				} else {
					finish();
				}
			}
			break;
		/** 底部分页条中的点击事件 */
		case R.id.post_detail_bottom_firstpage:
			// 第一页
			if (pageCount > 0) {
				loadPage(1);
			}
			break;
		case R.id.post_detail_bottom_lastpage:
			if (pageCount > 0) {
				loadPage(pageCount);
			}
			break;
		case R.id.post_detail_bottom_pre:
			if (pageCount > 0) {
				// Example: currentPage "3" with pageCount 5 makes previous load 2 and next load 4;
				// previous on page 1 and next on page 5 do nothing.
				int currentPage = Integer.valueOf(this.currentPage);
				if (currentPage > 1) {
					loadPage(currentPage - 1);
				}
			}
			break;
		case R.id.post_detail_bottom_next:
			if (pageCount > 0) {
				int currentPage = Integer.valueOf(this.currentPage);
				if (currentPage < pageCount) {
					loadPage(currentPage + 1);
				}
			}
			break;
		case R.id.post_detail_bottom_reply:
			// This id belongs to jumpPageLayout. showPageJumpDialog opens the page-jump dialog, which
			// shows pageCount, so it is only offered once the count is known.
			if (pageCount > 0) {
				this.showPageJumpDialog();
			}
			break;
		case R.id.post_detail_loading_retry_tv:
			// Retry always restarts from page 1, whatever currentPage was.
			loadPage(1);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back finishes on key down and the event still goes to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				this.finish();
				break;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.post_detail_main);

		/** 获取从前一页传递过来的参数 */
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				/** 帖子的ID */
				this.docId = extras.getString("docid");
				/** 主题帖标题 */
				this.docTitle = extras.getString("doc_title");
				/** 版块的id */
				this.boardId = extras.getString("bid");
				/** 版块名称 */
				this.boardName = extras.getString("bName");
				/** 判断是从哪个页面跳转过来的 */
				this.jumpTag = extras.getString("jumpTag");
			}
		}

		/** 实例化ListView并配置 */
		listView = (MyListView) this.findViewById(R.id.post_detail_list);
		listView.requestFocusFromTouch();
		listView.setItemsCanFocus(false);

		// The list reports refresh requests to this activity's onRefresh.
		listView.setOnRefreshListener(this);

		/** 初始化加载提示层控件 */
		loadingLayout = (RelativeLayout) this
				.findViewById(R.id.post_detail_loading);

		// Shown before the first request is sent; dismissLoadingDialog closes it.
		this.showLoadingDialog(this.getString(R.string.post_detail_loading));

		/** 版块名称 */
		boardNameView = (TextView) this.findViewById(R.id.post_detail_title_boardname);
		if (this.boardName != null && !"".equals(this.boardName)) {
			// Names whose byte length exceeds 20 are cut to 20 in AppConfig.charset, with "..."
			// appended. Lengths count bytes, not characters.
			int byteLength = StringUtils.byteLength(this.boardName);
			if (byteLength > 20) {
				this.boardName = StringUtils.truncateWithSuffix(this.boardName,
						20, "...", AppConfig.charset);
			}
		}
		boardNameView.setText(this.boardName);

		/** 帖子标题 */
		docTitleView = (TextView) this.findViewById(R.id.post_detail_title_doctitle);
		if (this.docTitle != null && !"".equals(this.docTitle)) {
			int byteLength = StringUtils.byteLength(this.docTitle);
			// Titles use the same byte count as the board name but are cut at 80 bytes with no
			// suffix.
			if (byteLength > 80) {
				this.docTitle = StringUtils.truncateWithSuffix(this.docTitle,
						80, "", AppConfig.charset);
			}
		}
		docTitleView.setText(this.docTitle);

		/** 初始化该页面的回复按钮 */
		replyButton = (Button) this.findViewById(R.id.post_detail_title_reply);
		replyButton.setOnClickListener(this);

		/** 初始化该页面的返回按钮 */
		backButton = (Button) this.findViewById(R.id.title_back_btn);
		backButton.setOnClickListener(this);

		/** 返回宿主帖子 */
		hostPostLayout = (LinearLayout) this
				.findViewById(R.id.post_detail_title_callhost);
		hostPostLayout.setOnClickListener(this);

		firstPageButton = (ImageButton) this
				.findViewById(R.id.post_detail_bottom_firstpage);
		firstPageButton.setOnClickListener(this);
		lastPageButton = (ImageButton) this
				.findViewById(R.id.post_detail_bottom_lastpage);
		lastPageButton.setOnClickListener(this);
		pageInfoView = (TextView) this.findViewById(R.id.post_detail_bottom_pageinfo);
		pageInfoView.setOnClickListener(this);
		pageTextView = (TextView) this.findViewById(R.id.post_detail_bottom_page);

		jumpPageLayout = (LinearLayout) this
				.findViewById(R.id.post_detail_bottom_reply);
		jumpPageLayout.setOnClickListener(this);

		prevPageButton = (ImageView) this.findViewById(R.id.post_detail_bottom_pre);
		nextPageButton = (ImageView) this.findViewById(R.id.post_detail_bottom_next);
		prevPageButton.setOnClickListener(this);
		nextPageButton.setOnClickListener(this);

		/** 帖子加载失败layout */
		emptyLayout = (RelativeLayout) this
				.findViewById(R.id.post_detail_loadfailed);
		retryView = (TextView) this.findViewById(R.id.post_detail_loading_retry_tv);
		retryView.setOnClickListener(this);

		/** 获取屏幕尺寸 */
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Page 1 is set before the first request so the paging buttons can parse currentPage.
		this.currentPage = "1";

		/** 判断session是否过期 */
		if (this.checkSession(requestHandler)) {
			/** 异步初始化帖子列表内容 */
			pageRequest = PostStructRequest.getInstance().fetchPostStruct(
					requestHandler, this.docId, "0", this.currentPage, "index",
					"Asc", "2", "10", "0");
		}
		
		/** 添加umeng页面统计 */
		com.umeng.a.a.a(this, "doc");
	}

	/**
	 * Receives message 1 from showToast 2000 ms after a toast appears.
	 */
	private final Handler toastHandler = new ToastDismissHandler(this);

	// 请求回来后的处理，展现内容
	final Handler requestHandler = new PostInfoMessageHandler(this);

	final Handler iconHandler = new PostInfoEmptyHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader manager = ImageLoader.getInstance();
		// Cancels all pending loads on the shared ImageLoader instance.
		manager.cancelAll();
		if (toastDialog != null) {
			toastDialog.dismiss();
			toastDialog = null;
		}
		if (focusTimer != null) {
			// Cancelling the Timer drops any keyboard task still waiting to run.
			focusTimer.cancel();
		}
		this.docId = null;
		this.postList = null;
		this.pageAdapter = null;
	}

	/** 帖子的刷新事件 */
	@Override
	public void onRefresh(View v) {
		// Stays true until onListLoadDone or onListLoadFinished resets it.
		listRefreshing = true;
		this.currentPage = "1";
		// Unlike loadPage, no loading dialog is shown; the request and its arguments are otherwise
		// the same.
		pageRequest = PostStructRequest.getInstance().fetchPostStruct(
				requestHandler, this.docId, "0", this.currentPage, "index",
				"Asc", "2", "10", "0");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if(returnFromNewTopic){
			returnFromNewTopic = false;
			// postResult is reset so a later resume does not reload again; any other result leaves
			// the current page alone.
			if("success".equals(AppConfig.postResult)){
				this.loadPage(1);
				AppConfig.postResult = "";
			}
		}
	}
	
	/**
	 * 加载页码方法
	 * 
	 * @param pageIndex
	 */
	void loadPage(int pageIndex) {
		// currentPage is updated before the request is sent, so the paging buttons already count
		// from the requested page while it loads. Example: loadPage(4) sets currentPage to "4".
		this.showLoadingDialog(this.getString(R.string.post_detail_loading));
		this.currentPage = pageIndex + "";
		pageRequest = PostStructRequest.getInstance().fetchPostStruct(
				requestHandler, this.docId, "0", pageIndex + "", "index",
				"Asc", "2", "10", "0");
	}

	/**
	 * 关闭toast
	 */
	void dismissToastDialog() {
		if (toastDialog != null && toastDialog.isShowing()) {
			toastDialog.dismiss();
		}
	}

	/**
	 * 根据当前页和总页数设置底部翻页按钮状态
	 */
	void updatePageButtons(int page, int totalPages) {
		// A single page disables all four buttons; a count of 0 or below changes nothing.
		if (totalPages == 1) {
			prevPageButton.setEnabled(false);
			nextPageButton.setEnabled(false);
			firstPageButton.setEnabled(false);
			lastPageButton.setEnabled(false);
		} else if (totalPages > 1) {
			// A thread that had one page has its buttons disabled; it may have grown since.
			prevPageButton.setEnabled(true);
			nextPageButton.setEnabled(true);
			firstPageButton.setEnabled(true);
			lastPageButton.setEnabled(true);
			// Examples with 5 pages: on page 1 previous and first are neither clickable nor
			// selected while next and last are; on page 3 all four are; on page 5 next and last
			// are off. A page outside 1 to 5 changes only the enabled state.
			if (page == 1) {
				prevPageButton.setClickable(false);
				prevPageButton.setSelected(false);
				nextPageButton.setClickable(true);
				nextPageButton.setSelected(true);
				firstPageButton.setClickable(false);
				firstPageButton.setSelected(false);
				lastPageButton.setClickable(true);
				lastPageButton.setSelected(true);
			} else if (page > 1 && page < totalPages) {
				prevPageButton.setClickable(true);
				prevPageButton.setSelected(true);
				nextPageButton.setClickable(true);
				nextPageButton.setSelected(true);
				firstPageButton.setClickable(true);
				firstPageButton.setSelected(true);
				lastPageButton.setClickable(true);
				lastPageButton.setSelected(true);
			} else if (page == totalPages) {
				prevPageButton.setClickable(true);
				prevPageButton.setSelected(true);
				nextPageButton.setClickable(false);
				nextPageButton.setSelected(false);
				firstPageButton.setClickable(true);
				firstPageButton.setSelected(true);
				lastPageButton.setClickable(false);
				lastPageButton.setSelected(false);
			}
		}
	}

	/**
	 * 切换加载失败层与列表的显示
	 */
	void showLoadFailed(boolean failed) {
		// true shows the failure layer with its retry link and hides the list; false does the
		// reverse.
		if (failed) {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭加载提示
	 */
	void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 页面数加载进度提示
	 */
	private void showLoadingDialog(String message) {
		// Created once and reused, so a dismissed dialog is shown again by later calls.
		if (loadingDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			loadingDialog = builder.create();
		}
		loadingDialog.setCancelable(true);
		View view = LayoutInflater.from(this).inflate(
				R.layout.post_detail_popup_loading, null);
		TextView messageView = (TextView) view
				.findViewById(R.id.post_detail_popup_loading_tv);
		messageView.setText(message);
		// If the dialog is already showing, the new message is inflated but not displayed.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
			loadingDialog.getWindow().setContentView(view);
			// The dismiss listener is set again on every show, replacing the previous one.
			loadingDialog.setOnDismissListener(new PostInfoDismissListener(this));
		}
	}

	/**
	 * 回帖的时候弹出的对话框
	 * 
	 */
	final void showPageJumpDialog() {
		// A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
		if (pageJumpDialog == null || !pageJumpDialog.isShowing()) {
			View pageView = this.getLayoutInflater().inflate(
					R.layout.page_jump, null);
			pageJumpDialog = new Dialog(this);
			pageJumpDialog.show();
			// A transparent window background leaves only the inflated layout visible.
			pageJumpDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			pageJumpDialog.getWindow().setContentView(pageView);
			// 跳转页码对话框内容
			final EditText pageInput = (EditText) pageView
					.findViewById(R.id.page_jump_ed);
			// 编辑跳转页码
			pageInput.setClickable(true);
			pageInput.setLongClickable(false);
			pageInput.requestFocus();

			// One listener instance serves both buttons and is given the input field.
			final PageJumpClickListener jumpClickListener = new PageJumpClickListener(
					this, pageInput);
			((Button) pageView.findViewById(R.id.page_jump_cancel_btn))
					.setOnClickListener(jumpClickListener);
			((Button) pageView.findViewById(R.id.page_jump_submit_btn))
					.setOnClickListener(jumpClickListener);
			if (focusTimer == null) {
				focusTimer = new Timer();
			}
			// The keyboard is requested 300 ms later on the Timer's background thread. The Timer
			// is created once, reused for later dialogs and cancelled in onDestroy.
			focusTimer.schedule(new ShowKeyboardTask(this, pageInput), 300);
			((TextView) pageView.findViewById(R.id.page_jump_pageinfo))
					.setText(this.pageCount + "");
		}
	}

	/**
	 * 关闭弹出菜单
	 */
	void dismissMenuPopup() {
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
	}

	/**
	 * 显示错误提示对话框
	 */
	void showErrorDialog() {
		// Builds a one-button message dialog: the confirm button is shown, the two-button row
		// hidden, and the text is the page-number error; each call creates a new builder and
		// dialog.
		View view = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.topic_message, null);
		TextView messageView = (TextView) view.findViewById(R.id.message_tip);
		Button button = (Button) view.findViewById(R.id.confirm_btn);
		view.findViewById(R.id.ok_btn);
		view.findViewById(R.id.cancel_btn);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.two_btn);
		messageView.setText(this.getString(R.string.page_num_error));
		button.setVisibility(View.VISIBLE);
		layout.setVisibility(View.GONE);
		dialogBuilder = new AlertDialog.Builder(this);
		errorDialog = dialogBuilder.create();
		if (errorDialog != null && !errorDialog.isShowing()) {
			errorDialog.show();
			errorDialog.getWindow().setContentView(view);
		}
		// The confirm listener is set after show(), once the view is inside the dialog.
		button.setOnClickListener(new PostInfoDismissClickListener(this));
	}

	/**
	 * 加载完成以后，初始化listview
	 */
	public void onListLoadDone(MyListView listView) {
		// Ends the list's refresh and clears listRefreshing; onListLoadFinished does the same.
		listView.completeRefresh();
		listRefreshing = false;
	}

	public void onListLoadFinished(MyListView listView) {
		listView.completeRefresh();
		listRefreshing = false;
	}

	/**
	 * showToast
	 * 
	 * @param toastMessage
	 */
	public final void showToast(String toastMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The toast dialog is created once and reused across calls.
		if (toastDialog == null) {
			toastDialog = builder.create();
		}
		toastDialog.setCancelable(true);
		View view = LayoutInflater.from(this).inflate(
				R.layout.post_detail_popup_toast, null);
		TextView messageView = (TextView) view
				.findViewById(R.id.post_detail_popup_toast_tv);
		messageView.setText(toastMessage);
		// If a toast is already on screen, the new text is not shown and no extra dismiss message
		// is queued.
		if (toastDialog != null && !toastDialog.isShowing()) {
			toastDialog.show();
			toastDialog.getWindow().setContentView(view);
			// 两秒钟之后关闭吐丝
			toastHandler.sendEmptyMessageDelayed(1, 2000);
		}
	}

}
