/*
 * ListView with pull-to-refresh: a header row sits above the first item, hidden by negative top
 * padding. When the list is at its top, dragging down moves through the states DONE,
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH while the header slides into view. Releasing in
 * RELEASE_TO_REFRESH switches to REFRESHING and calls the OnRefreshListener. The caller must then
 * call completeRefresh to hide the header and stamp the refresh time. Touch handling only runs
 * after setOnRefreshListener, and all events still reach ListView for normal scrolling.
 */
package com.android.xici.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.xici.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
	
	private static final int PULL_TO_REFRESH = 1;
	
	private static final int RELEASE_TO_REFRESH = 0;

	private static final int REFRESHING = 2;

	private static final int DONE = 3;

	private static final int LOADING = 4;

	/**
	 * The finger distance is divided by this before use. A 180-pixel drag moves the header 60
	 * pixels.
	 */
	private static final int RATIO = 3;

	private LayoutInflater inflater;

	private TextView statusText;

	private TextView timeText;

	private ProgressBar progressBar;

	private ImageView arrowImage;

	private LinearLayout headerView;

	private RotateAnimation flipUp;

	private RotateAnimation flipDown;

	private int headerWidth;

	private int headerHeight;

	/**
	 * The y position where the current drag began. It is only set while the first visible row is
	 * the header.
	 */
	private int startY;

	private int firstVisibleItem;

	private Context context;

	private OnRefreshListener refreshListener;

	private boolean dragging;

	/**
	 * True after the drag has reached RELEASE_TO_REFRESH. If the drag then falls back to
	 * PULL_TO_REFRESH, updateHeader uses it to flip the arrow back down once.
	 */
	private boolean bounced;
	
	private boolean hasRefreshListener;

	private int state;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setCacheColorHint(context.getResources().getColor(R.color.tr_black));
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.my_list_view_header, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		statusText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		timeText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
		// The header must be measured by hand before it is attached, because headerHeight drives
		// both hiding and the pull thresholds.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		// A top padding of minus its own height pushes the header fully out of view.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		// Passing false keeps the header from being selected or clicked as a list item.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
		
		// Both animations rotate about the arrow's centre. fillAfter keeps the arrow at its end
		// angle until clearAnimation.
		flipUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUp.setInterpolator(new LinearInterpolator());
		flipUp.setDuration(250);
		flipUp.setFillAfter(true);
		
		flipDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDown.setInterpolator(new LinearInterpolator());
		flipDown.setDuration(200);
		flipDown.setFillAfter(true);
		
		state = DONE;
		hasRefreshListener = false;
	}

	/**
	 * Overrides the row index the touch logic tests for 0. onScroll replaces it on the next
	 * scroll.
	 */
	public final void setFirstVisibleItem(int firstVisibleItem) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (hasRefreshListener) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A drag only starts when the header row is first visible, so pulls from mid-list
				// are ignored.
				if (firstVisibleItem == 0 && !dragging) {
					dragging = true;
					startY = (int) event.getY();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				int y = (int) event.getY();
				
				// Also starts a drag when the list reaches the top during a move, measuring from
				// that point.
				if (!dragging && firstVisibleItem == 0) {
					dragging = true;
					startY = y;
				}
				
				// While refreshing, moves change neither state nor header until completeRefresh.
				if (state != REFRESHING && dragging && state != LOADING) {
					// The following if blocks run in order on one event, so a state set by one
					// block is handled by the next. For example, DONE turns into PULL_TO_REFRESH
					// and gets its padding in the same move.
					if (state == RELEASE_TO_REFRESH) {
						setSelection(0);
						
						// With headerHeight 60, a 150-pixel drag gives 150 / 3 = 50 < 60, dropping
						// back to PULL_TO_REFRESH. A drag at or above the start returns to DONE.
						if (((y - startY) / RATIO < headerHeight)
								&& (y - startY) > 0) {
							state = PULL_TO_REFRESH;
							updateHeader();
						} else if (y - startY <= 0) {
							state = DONE;
							updateHeader();
						}
					}
					
					if (state == PULL_TO_REFRESH) {
						setSelection(0);
						
						// Crossing the threshold, 180 / 3 = 60 >= 60, arms the refresh. bounced is
						// set so a later return plays flipDown.
						if (((y - startY) / RATIO) >= headerHeight) {
							state = RELEASE_TO_REFRESH;
							bounced = true;
							updateHeader();
						} else if (y - startY <= 0) {
							state = DONE;
							updateHeader();
						}
					}
					
					if (state == DONE) {
						if (y - startY > 0) {
							state = PULL_TO_REFRESH;
							updateHeader();
						}
					}
					
					if (state == PULL_TO_REFRESH) {
						// Header offset follows the finger. For example, -60 + 150 / 3 = -10
						// leaves 10 pixels still hidden.
						headerView.setPadding(0, -1 * headerHeight + (y - startY)
								/ RATIO, 0, 0);
					}
					
					if (state == RELEASE_TO_REFRESH) {
						headerView.setPadding(0, (y - startY) / RATIO - headerHeight, 0, 0);
					}
				}
				break;
				
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Releasing short of the threshold collapses the header. Releasing past it starts
				// the refresh and calls the listener on this thread.
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_TO_REFRESH) {
						state = DONE;
						updateHeader();
					}
					if (state == RELEASE_TO_REFRESH) {
						state = REFRESHING;
						updateHeader();
						
						if (refreshListener != null) {
							refreshListener.onRefresh(this);
						}
					}
				}
				
				// Reset on every release, so the next gesture must start a new drag.
				dragging = false;
				bounced = false;
				break;
			}
		}
		
		return super.onTouchEvent(event);
	}

	/**
	 * Matches the header's visuals and padding to state. Callers set state first and then call
	 * this.
	 */
	private void updateHeader() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUp);
			statusText.setText(context.getString(R.string.wb_list_refresh_release));
			break;
			
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			
			// Only after a bounce from RELEASE_TO_REFRESH does the arrow animate back down.
			if (bounced) {
				bounced = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDown);
				statusText.setText(context.getString(R.string.wb_list_refresh_pull_down));
			} else {
				statusText.setText(context.getString(R.string.wb_list_refresh_pull_down));
			}
			break;
			
		case DONE:
			// Returning to DONE hides the header again by restoring the negative padding.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.arrowup);
			statusText.setText(context.getString(R.string.wb_list_refresh_pull_down));
			timeText.setVisibility(View.VISIBLE);
			break;
			 
		case REFRESHING:
			// During refresh the header is shown at full height, with the spinner in place of the
			// arrow.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			timeText.setVisibility(View.VISIBLE);
			statusText.setText(context.getString(R.string.wb_list_refresh_waiting));
			break;
		}
	}

	/**
	 * Must be called by the refresh listener's owner when loading ends. It stamps the time in
	 * MM-dd HH:mm form and hides the header.
	 */
	public final void completeRefresh() {
		state = DONE;
		SimpleDateFormat simpledateformat = new SimpleDateFormat("MM-dd HH:mm");
		String time = simpledateformat.format(new Date());
		timeText.setText(context.getString(R.string.wb_last_refresh_time) + time);
		updateHeader();
	}

	/**
	 * Sets the adapter and stamps the current time as the last refresh, so the header shows a time
	 * before any pull.
	 */
	public final void setAdapterWithTime(BaseAdapter baseadapter) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat("MM-dd HH:mm");
		String time = simpledateformat.format(new Date());
		timeText.setText(context.getString(R.string.wb_last_refresh_time) + time);
		super.setAdapter(baseadapter);
	}

	/**
	 * Setting any listener, even null, turns on pull handling.
	 */
	public final void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
		hasRefreshListener = true;
	}

	/**
	 * Measures a view that has no parent yet. Width comes from its layout params with a zero
	 * parent spec. Height is exact when a positive height is set, otherwise unspecified, so
	 * getMeasuredHeight returns the natural height.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
		
		if (layoutparams == null) {
			layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		int w = ViewGroup.getChildMeasureSpec(0, 0, layoutparams.width);
		int h = layoutparams.height;
		int childHeightSpec;
		
		if (h > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(h,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		
		view.measure(w, childHeightSpec);
	}

}
