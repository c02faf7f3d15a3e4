/*
 * Supplies a one-row list footer that shows either a loading progress area or a message, chosen by
 * the showLoading flag. getView inflates footer_view only when no view is recycled, keeps its
 * child views in a FooterViewHolder stored as the view's tag, and sets visibility from the flag on
 * every call. setShowLoading only changes the flag, so the change shows at the next getView.
 */
package com.android.xici.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.xici.R;

/**
 * 列表适配器
 */
public final class FooterAdapter extends BaseAdapter {
	
	private FooterViewHolder holder;
	private  Context context;
	private boolean showLoading=true;
	
    public FooterAdapter(final Context context, final boolean showLoading) {
    	this.context = context;
    	this.showLoading = showLoading;
    }
    
    /**
     * 设置是否显示加载进度
     */
	public void setShowLoading(final boolean showLoading){
		this.showLoading = showLoading;
	}

	@Override
	public int getCount() {
		// Always exactly one row whatever the data; getItem has no backing item and returns null.
		return 1;
	}
	
	@Override
	public Object getItem(final int position) {
		return null;
	}
	
	@Override
	public long getItemId(final int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View rowView, final ViewGroup group) {	
		
		if(rowView == null){	
			holder = new FooterViewHolder();
			rowView = LayoutInflater.from(context).inflate(R.layout.footer_view, null);
			holder.footerLayout = (RelativeLayout) rowView.findViewById(R.id.footer_layout);
			holder.progressLayout = (RelativeLayout) rowView.findViewById(R.id.loadingfooter_progress);
			holder.messageText = (TextView) rowView.findViewById(R.id.loadingfooter_message);
			rowView.setTag(holder);
		}else{	
			holder = (FooterViewHolder) rowView.getTag();
		}
		
		
		if(showLoading){
			holder.progressLayout.setVisibility(View.VISIBLE);
			holder.messageText.setVisibility(View.GONE);
		}else{
			holder.progressLayout.setVisibility(View.GONE);
			holder.messageText.setVisibility(View.VISIBLE);
		}
		
		// footer_layout is hidden on every bind, whichever way showLoading points.
		holder.footerLayout.setVisibility(View.GONE);
		return rowView;		
	}	
}
