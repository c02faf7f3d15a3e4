/*
 * Binds MailItem entries to thread_list_item rows showing title, sender name and a shortened date.
 * Unread mail is drawn bold in the text color and read mail in the lighter date color. The row
 * count is cached in count whenever the list is set through the constructor or setItems. Items
 * added to the same list object therefore do not change getCount until setItems runs again.
 */
package com.android.xici.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.download.MailItem;

import java.util.ArrayList;

/**
 * 邮件列表适配器
 */
public final class ThreadAdapter extends BaseAdapter {
	
	private ArrayList items;
	private Context context;
	LayoutInflater inflater = null;
	
	/**
	 * Shared across calls; it refers only to the row currently being bound.
	 */
	ThreadViewHolder holder = null;
	
	private int count;
 				
	public ThreadAdapter(final Context context, final ArrayList items){
		this.items = items;
		if(this.items != null){
			count = items.size();
		}else{
			count = 0;
		}
		this.context = context;
	}
	
	
	/**
    * 数据
    */
   public void setItems(final ArrayList items){
       this.items = items;
       if(this.items != null){
			count = items.size();
	   }else{
	   		count = 0;
	   }
   }
    	
	@Override
	public int getCount() {
		return count;
	}
	
	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(final int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View rowView, final ViewGroup group) {		
		
		if(rowView == null){
			inflater = LayoutInflater.from(context);			
			holder = new ThreadViewHolder();	
			rowView = inflater.inflate(R.layout.thread_list_item, null);
			holder.titleView = (TextView) rowView.findViewById(R.id.title);
			holder.dateView = (TextView) rowView.findViewById(R.id.user);
			holder.summaryView = (TextView) rowView.findViewById(R.id.summary);
			
			rowView.setTag(holder);

		}else{
			
			holder = (ThreadViewHolder) rowView.getTag();
		}		
		
		holder.titleView.setText(((MailItem)items.get(position)).mailTitle);
		
		// The summary line shows userName, cut to 50 characters plus "...", so a 60-character name
		// shows its first 50.
		String summaryStr = ((MailItem)items.get(position)).userName;
		if(summaryStr != null && summaryStr.length() > 50){
			summaryStr = summaryStr.substring(0, 50) + "...";
		}
		
		// Only mailOld equal to "0" counts as unread; null or any other value is styled as read.
		// Both branches set color, typeface and fake bold so a recycled row never keeps the other
		// style.
		if(((MailItem)items.get(position)).mailOld != null && "0".equals(((MailItem)items.get(position)).mailOld)){
			
			//未读字体加粗显示
			holder.summaryView.setText(summaryStr);
			holder.summaryView.setTextColor(context.getResources().getColor(R.color.text_color));
			holder.summaryView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.summaryView.getPaint().setFakeBoldText(true); 
			
		}else{
			holder.summaryView.setText(summaryStr);
			//已读摘要颜色
			holder.summaryView.setTextColor(context.getResources().getColor(R.color.mails_view_date));
			
			holder.summaryView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.summaryView.getPaint().setFakeBoldText(false); 
		}
		
		// Drops the last three characters of mailDate, which must be non-null and at least three
		// long; a 19-character value shows 16.
		holder.dateView.setText(((MailItem)items.get(position)).mailDate
				.substring(0, ((MailItem)items.get(position)).mailDate.length() - 3));
		
		return rowView;		
	}


	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
