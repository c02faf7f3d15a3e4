/*
 * Search screen for boards. A keyword from the input box is sent through SearchRequest together
 * with fixed range, page and type values. SearchResultHandler receives the outcome and fills
 * resultList or shows a tip. Helper listener classes get this activity and read or write its
 * package-private fields directly: the dialogs, the list, the empty view, the clear button and the
 * scroll flags. The activity itself owns the dialogs' lifetime and the Timer that shows the
 * keyboard after resume.
 */
package com.android.xici.ui.search;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.api.search.SearchRequest;
import com.android.xici.ui.BaseActivity;

import java.util.Timer;

public class SearchActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * These three values are passed unchanged to every search call, both here and when
	 * SearchResultHandler repeats a search, so only the first page is ever requested.
	 */
	static final String searchRange = "1";
	static final String pageNumber = "1";
	static final String searchType = "3";
	
	/**
	 * Created once and then reused, so DialogDismissHandler and showTip always refer to the same
	 * dialog until onDestroy clears it.
	 */
	AlertDialog tipDialog;
	AlertDialog progressDialog;
	private EditText searchInput;
	private ImageView searchButton;
	ImageView clearButton;
	ListView resultList;
	TextView emptyView;
	InputMethodManager inputMethodManager;
	RelativeLayout bottomBar = null;
	/**
	 * barVisible, the scrolling flags, barHidden and lastScrollItem are written only by
	 * ScrollStateListener.
	 */
	boolean barVisible = true;
	Animation slideInAnimation;
	private Animation slideOutAnimation;
	boolean scrollingDown;
	boolean scrollingUp;
	boolean barHidden;
	String keyword;
	int lastScrollItem = 0;
	/**
	 * Passed both to checkSession and to the search request, so session checks and results come
	 * back through the same switch.
	 */
	Handler searchHandler = new SearchResultHandler(this);
	AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);
	
	/**
	 * Reuses one dialog. If it is already showing, the new msg view is built but never shown. The
	 * content view is set after show() so that it replaces the layout AlertDialog installs on
	 * first show.
	 */
	protected final void showProgress(String msg) {
		if (progressDialog == null) {
			progressDialog = new AlertDialog.Builder(this).create();
		}
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.progressbar_dialog, null);
		TextView content = (TextView) view.findViewById(R.id.progresscontent);
		content.setText(msg);
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
			progressDialog.getWindow().setContentView(view);
		}
	}
	
	private Handler dismissHandler = new DialogDismissHandler(this);
    
	/**
	 * Built on AppConfig.currentActivity, not on this activity. If the tip is already showing, msg is
	 * dropped and no new dismiss timer starts.
	 */
	final void showTip(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(AppConfig.currentActivity);
		if(tipDialog == null){
			tipDialog = builder.create();
		}
		tipDialog.setCancelable(true);	
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.tip_dialog, null);	
		TextView tv = (TextView) view.findViewById(R.id.TipContent);
		tv.setText(msg);
		if (tipDialog != null && !tipDialog.isShowing()) {
			tipDialog.show();
			tipDialog.getWindow().setContentView(view);			
			// Message 1 is the code DialogDismissHandler acts on.
			dismissHandler.sendEmptyMessageDelayed(1, 2000);							
		}
	}

	// Lets the list item listener reach the inherited protected launcher.
	static void openActivity(SearchActivity activity, Class target, Bundle bundle) {
		activity.launchWithExtras(target, bundle, false);
	}
    
	/**
	 * Does nothing when no view has focus.
	 */
	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.SearchClearButton:
			// Clearing the text also triggers SearchTextWatcher, which hides the empty-results
			// message.
			searchInput.setText("");
			clearButton.setVisibility(View.GONE);
			resultList.setAdapter(null);
			break;		
			
		case R.id.SearchButton:
			hideKeyboard();
			// Surrounding whitespace is trimmed and every inner space is removed, so " red  wine "
			// is searched as "redwine".
			keyword = searchInput.getText().toString().trim();
			keyword = keyword.replaceAll(" ", "");
			if("".equals(keyword) || keyword == null){
				showTip(getString(R.string.board_search_null));
			}else{
				// Old results are cleared first so the list stays empty while the new request is
				// pending.
				resultList.setAdapter(null);
				if(checkSession(searchHandler)){
					SearchRequest.getInstance().search(searchHandler, keyword, searchRange, pageNumber, searchType);
					// SearchResultHandler closes this dialog on any reply, whatever the code.
					showProgress(getString(R.string.board_state_loading));
				}
			}
			break;
		}
	}
	
	private Timer keyboardTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);		
		bottomBar = (RelativeLayout) findViewById(R.id.SearchBoardBottomBar);
		
		searchButton = (ImageView) findViewById(R.id.SearchButton);
		searchButton.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.keywordInput);
		resultList = (ListView) findViewById(R.id.SearchResult);
		
		clearButton = (ImageView) findViewById(R.id.SearchClearButton);
		clearButton.setOnClickListener(this);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		resultList.setOnItemClickListener(new BoardItemClickListener(this));	
			
		emptyView = (TextView) findViewById(R.id.SearchEmpty);
		
		// Both animations run for 500 ms. ScrollStateListener starts slideInAnimation when the bar
		// comes back.
		slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,  -1,  -1.0f,  Animation.RELATIVE_TO_SELF, 0.0f); 
    	slideInAnimation.setDuration(500);
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,  -1,  0.0f,  -1, -1.0f); 
        slideOutAnimation.setDuration(500);			
	}

	/**
	 * Cancelling the Timer discards a ShowKeyboardTask that has not run yet, so it cannot fire
	 * after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		if(tipDialog != null){
			tipDialog.dismiss();
			tipDialog = null;
		}
		
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		if(keyboardTimer != null){
			keyboardTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hiding the keyboard and dropping focus keeps the input from holding the keyboard open
		// while the screen is away.
		hideKeyboard();
		if(searchInput != null){
			searchInput.clearFocus();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The keyboard opens only on a fresh screen, with no results and no empty message.
		// Returning from a board opened from the results leaves the adapter set, so no keyboard
		// appears. The task runs 80 ms later on the Timer's own thread, and the Timer is reused
		// across resumes.
		if ((resultList.getAdapter()) == null && (emptyView.getVisibility() != View.VISIBLE)) {
			if (keyboardTimer == null)
				keyboardTimer = new Timer();
			keyboardTimer.schedule(new ShowKeyboardTask(this,searchInput), 80l);
		}
	}
}
