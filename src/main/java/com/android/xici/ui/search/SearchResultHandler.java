/*
 * Handles the replies to a board search. Every message first closes the progress dialog, then
 * msg.what picks the outcome. Code 300 carries an ArrayList of SearchResult in msg.obj, which is
 * wrapped in an InfoListAdapter. ScrollStateListener is attached only at that point, so hiding the
 * bottom bar starts with the first results. Code 2010002 shows the empty-results view, the other
 * listed codes map to specific tips, and any unlisted code shows the unknown-error tip.
 */
package com.android.xici.ui.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.xici.R;
import com.android.xici.download.SearchResult;
import com.android.xici.api.search.SearchRequest;
import com.android.xici.ui.adapter.InfoListAdapter;

import java.util.ArrayList;

final class SearchResultHandler extends Handler {
	final SearchActivity activity;
	
	SearchResultHandler(SearchActivity searchActivity) {
	
		activity = searchActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();

					switch (msg.what) {
					case 300:
						ArrayList<SearchResult> results = (ArrayList<SearchResult>)msg.obj;
						InfoListAdapter adapter = new InfoListAdapter(activity,results);				
						activity.resultList.setAdapter(adapter);
						activity.resultList.setOnScrollListener(activity.scrollListener);
						break;
						
					case 520:
						activity.showTip(activity.getString(R.string.network_timeout));
						break;
					// Repeats the same request with the stored keyword and the fixed range, page
					// and type, then shows the progress dialog again.
					case 2006:
						SearchRequest.getInstance().search(activity.searchHandler, activity.keyword, activity.searchRange, activity.pageNumber, activity.searchType);
						activity.showProgress(activity.getString(R.string.board_state_loading));
						break;
					case 1001001:
					case 1001002:
					case 1001004:
					case 1001005:
					case 1001007:
					case 1001008:
					case 1001010:
					case 1001011:
						activity.showTip(activity.getString(R.string.session_error));
						break;
					case 1001012:
					case 1001016:
						activity.showTip(activity.getString(R.string.server_openfile_error));
						break;
					// These two codes only close the progress dialog and show nothing else.
					case 1001013:
					case 1001017:
						break;						
					case 1001015:
						activity.showTip(activity.getString(R.string.user_haveno_right));
						break;
					case 1001018:
						activity.showTip(activity.getString(R.string.server_loading_error));
						break;
					case 1100000:
						activity.showTip(activity.getString(R.string.network_error));
						break;
					case 2010002:	
						activity.emptyView.setVisibility(View.VISIBLE);
						break;
					default:
						activity.showTip(activity.getString(R.string.unknow_error_text));
					}		

		super.handleMessage(msg);
	}
}
