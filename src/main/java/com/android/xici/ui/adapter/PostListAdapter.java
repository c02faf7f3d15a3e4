/*
 * Binds DocInfo posts to list rows. The title is converted to half-width, cut to a length limit
 * with an ellipsis, marked for pictures, prefixed for hot or essence posts and rendered with
 * emoticons. The mode string picks the second line: "1" gives last poster and reply time, "0"
 * gives author and post time. Reply and view counts above 999 show "999+". Each bind installs
 * fresh touch and click listeners that open the post, using this adapter's board name and id.
 */
package com.android.xici.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.download.DocInfo;
import com.android.xici.util.StringUtils;
import com.android.xici.widget.EmoticonHelper;

import java.util.ArrayList;

// 帖子列表Adapter
public final class PostListAdapter extends BaseAdapter
{
	/**
	 * Raw list expected to hold DocInfo entries, cast in getView.
	 */
	private ArrayList items = null;
	Context context = null;
	private LayoutInflater inflater;
	/**
	 * Ellipsis text loaded once from resources and passed as the suffix whenever a string is
	 * truncated.
	 */
	private String ellipsis;
	/**
	 * Chooses which second-line fields are shown. It must be non-null, because getView calls
	 * equals on it.
	 */
	private String mode;
	/**
	 * Package-visible so PostClickListener can pass the board name and id to the post screen.
	 */
	String boardName;
	String boardId;
	
	public PostListAdapter(Context context, ArrayList postList, String mode, String boardName, String boardId) {
		this.context = context;
		ellipsis = context.getString(R.string.ellipsis);
		inflater = LayoutInflater.from(context);		
		this.items = postList;
		this.mode = mode;	
		this.boardName = boardName;
		this.boardId = boardId;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		PostHolder holder = null;
		if (convertView == null) {
			holder = new PostHolder(this);
			convertView = inflater.inflate(R.layout.list_item_post_plus, null);	
			holder.icon = (ImageView) convertView.findViewById(R.id.list_item_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.list_item_title);
			holder.summaryView = (TextView) convertView.findViewById(R.id.list_item_summary);
			holder.infoView = (TextView) convertView.findViewById(R.id.list_item_detail);
			holder.replyCountView = (TextView) convertView.findViewById(R.id.list_item_reply);	
			holder.viewCountView = (TextView) convertView.findViewById(R.id.list_item_view);			
			convertView.setTag(holder);
		} else {
			holder = (PostHolder) convertView.getTag();
		}		
		
		DocInfo doc = (DocInfo) this.items.get(position);
		// For a null entry, all text binding is skipped, so the row keeps whatever texts the
		// recycled view held.
		if (null != doc)
		{		
			String title = doc.title;		
			if (title != null && ! "".equals(title)) {
				title = StringUtils.toHalfWidth(title);
			}
			// The check uses StringUtils.byteLength against 76, and the cut passes the same 76
			// with AppConfig.charset and the ellipsis suffix.
			if (StringUtils.byteLength(title) > 76) {
				title = StringUtils.truncateWithSuffix(title, 76, ellipsis, AppConfig.charset);
			}	
			// The picture marker is appended after truncation, so the length limit never removes
			// it.
			String pic = doc.picFlag;			
			if (pic != null && pic.equals("1")) {
				// 有图
				title += "[pictip]";
			}
			String ele = doc.essenceFlag;
			String hot = doc.hotFlag;
			// Hot takes precedence over essence: a post with both flags set to something other
			// than "0" shows only the hot icon. A null or "0" flag counts as off.
			if (hot != null && !hot.equals("0")) {
				// 热点
				title = "[null]" + title;
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setBackgroundResource(R.drawable.hot_thread_icon);			
			} else if (ele != null && !ele.equals("0")) {
				title = "[null]" + title;
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setBackgroundResource(R.drawable.essence_thread_icon);		
			} else {
				// INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned across
				// rows.
				holder.icon.setVisibility(View.INVISIBLE);
			}		
			EmoticonHelper.setEmoticonText(context, holder.titleView, title);
			// A recycled row keeps the texts of its last post; a post may lack these.
			holder.summaryView.setText("");
			holder.infoView.setText("");
			holder.replyCountView.setText("");
			holder.viewCountView.setText("");
			
			// 最后回复&楼主
			if (this.mode.equals("1")) {
				String lastPoster = doc.lastPoster;									
				if (null != lastPoster) {	
					// Names are capped at 10 the same way titles are capped at 76.
					if (StringUtils.byteLength(lastPoster) > 10) {
						lastPoster = StringUtils.truncateWithSuffix(lastPoster, 10, ellipsis, AppConfig.charset);
					}				
					holder.summaryView.setText(lastPoster);
				}
				String replyTime = doc.replyTime;
				if (null != replyTime) {
					holder.infoView.setText(context.getString(R.string.last_reply) + replyTime);
				}		
			} else if (this.mode.equals("0")) {
				String author = doc.author;
				if (null != author) {
					if (StringUtils.byteLength(author) > 10) {
						author = StringUtils.truncateWithSuffix(author, 10, ellipsis, AppConfig.charset);
					}					
					holder.summaryView.setText(author);
				}
				String postTime = doc.postTime;
				if (null != postTime) {
					holder.infoView.setText(context.getString(R.string.post_time) + postTime);
				}			
			}	
				
			String replyCount = doc.replyCount;
			// Counts are parsed as integers. For example, "42" shows 42 and "1500" shows "999+". A
			// null or empty count leaves the view blank.
			if (replyCount != null && ! "".equals(doc.replyCount))  {
				if (Integer.parseInt(replyCount) <= 999) {
					holder.replyCountView.setText(replyCount);
				} else if(Integer.parseInt(replyCount) > 999) {
					holder.replyCountView.setText("999+");
				} else {
					holder.replyCountView.setText("0");
				}	
			}
			
			String viewCount = doc.viewCount;
			// View counts are capped the same way as reply counts.
			if (viewCount != null && ! "".equals(viewCount)) {
				if (Integer.parseInt(viewCount) <= 999) {
					holder.viewCountView.setText(viewCount);					
				} else if(Integer.parseInt(viewCount) > 999) {
					holder.viewCountView.setText("999+");
				} else {
					holder.viewCountView.setText("0");
				}	
			}			
		}
		// This container is the background that RowTouchListener recolours while the title is
		// pressed.
		final LinearLayout container = (LinearLayout) convertView.findViewById(R.id.notice_indicator_holder);		
		RowTouchListener touchListener = new RowTouchListener(this, container);
		holder.titleView.setOnTouchListener(touchListener);
		// New listeners are made on every bind, so a recycled row opens the post it now shows, not
		// its previous one.
		PostClickListener clickListener = new PostClickListener(this, doc);
		holder.titleView.setOnClickListener(clickListener);
		holder.replyCountView.setOnClickListener(clickListener);
		holder.viewCountView.setOnClickListener(clickListener);
		return convertView;
	}
}
