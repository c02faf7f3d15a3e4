/*
 * Renders each floor in PostList.posts as a row whose body is rebuilt on every bind. Paragraphs
 * holding an [img] marker become image views, and all others become text views. Thumbnails come
 * from CacheFactory caches or are handed to ImageLoader.load with callbacks. A running thumbnail
 * count across floors caps how many are loaded; past the cap the handler is messaged instead. One
 * full-screen PopupWindow, created at the first getView, serves every row, and the listeners and
 * callbacks are given this adapter and its package fields.
 */
package com.android.xici.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.xici.R;
import com.android.xici.config.AppConfig;
import com.android.xici.download.PostList;
import com.android.xici.download.Post;
import com.android.xici.service.cache.CacheFactory;
import com.android.xici.service.image.ImageLoader;
import com.android.xici.widget.MyImageView;
import com.android.xici.widget.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 文章详细内容页面适配器
 */
public final class PostDetailAdapter extends BaseAdapter {

	/** tag */
	protected static final String tag = null;

	/**
	 * posts holds one Post per floor, in display order.
	 */
	private PostList data;
	
	/** 上下文 */
	Context context;
	
	private LayoutInflater inflater = null;
	
	/** 当前页面是否活动 */
	boolean active = true;
	
	RelativeLayout container;
	
	RelativeLayout popupView;

	PopupWindow popupWindow;
	
	ImageView popupImage;

	/** 消息处理Handler */
	Handler handler = new ActionHandler(this);
	/** 图片下载异步加载Loader */
	private ImageLoader imageLoader;
	
	/** 提示信息对话框 */
	AlertDialog dialog = null;

	/**
	 * 构造器
	 * @param context		上下文
	 * @param data			文章数据
	 * @param container		图片容器 
	 */
	public PostDetailAdapter(final Context context, final PostList data, final RelativeLayout container) {
		this.data = data;
		this.context = context;
		this.container = container;
	}

	/**
	 * 加载图片
	 * 
	 * @param imgView
	 *            图片控件
	 * @param url
	 *            图片url
	 * @param progressBar
	 *            图片控件加载动画
	 */
	final void loadImage(final ImageView imgView, final String url, final ProgressBar progressBar) {
		
		// Null or blank URLs do nothing. A bitmap in the ICON cache is shown at once and the
		// spinner hidden; otherwise IconImageCallback is given the progress bar and URL.
		if (url != null && url.trim().length() != 0) {
			// This local shadows the static tag field and names the cache to read.
			String tag = "ICON";
			//从内存中获取图片
			final Bitmap bmp = (Bitmap)CacheFactory.get(tag).get(url);
			if(bmp != null){
				//内存中有此缓存对象
				imgView.setImageBitmap(bmp);
				if(progressBar != null){
					progressBar.setVisibility(View.GONE);
				}
				
			}else{
				
				if (url != null && !"".equals(url)) {		
					
					//异步下载图片，完成后回调
					ImageLoader.load(url, imgView, new IconImageCallback(this, progressBar, url));
				}
			}
		}
	}

	/**
	 * 显示针对指定用户的确认对话框
	 * @param adapter	适配器
	 * @param name		用户名
	 */
	static void showUserDialog(final PostDetailAdapter adapter, final String name) {
		adapter.dialog = new AlertDialog.Builder(adapter.context).create();
		// Builds the dialog from gologinorregister_layout; confirm goes to LoginClickListener with
		// the user name and cancel to DismissClickListener, both holding the adapter whose dialog
		// field keeps this dialog.
		final View dialogView = LayoutInflater.from(adapter.context).inflate(R.layout.gologinorregister_layout, null);
		final Button confirmButton = (Button) dialogView.findViewById(R.id.confirm_ok);
		final Button cancelButton = (Button) dialogView.findViewById(R.id.cancelBtn);
		adapter.dialog = new AlertDialog.Builder(adapter.context).create();
		if (adapter.dialog != null && !adapter.dialog.isShowing()) {
			adapter.dialog.show();
			// The view is set after show(), because AlertDialog installs its own layout when first
			// shown and would replace content set earlier.
			adapter.dialog.getWindow().setContentView(dialogView);
		}
		confirmButton.setOnClickListener(new LoginClickListener(adapter, name));
		cancelButton.setOnClickListener(new DismissClickListener(adapter));
	}

	/**
	 * 标记当前页面不再活动
	 */
	static void deactivate(final PostDetailAdapter adapter) {
		adapter.active = false;
	}
	
	@Override
	public int getCount() {
		// A null posts list gives zero rows; data itself must be non-null here and in getItem.
		return data.posts == null ? 0 : data.posts.size();
	}

	@Override
	public Object getItem(final int position) {
		return data.posts.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * 获取列表项视图
	 * @param position	位置
	 * @param view		当前视图
	 * @param group		
	 * @return 文章详细内容页面视图
	 */
	@Override
	public View getView(final int position, View view, final ViewGroup group) {
		
		// One popup serves every row: the listeners and the delayed close act on this field, so a
		// rebind while it shows must not replace it.
		if (popupWindow == null) {
			// Touches and taps on the popup content go to PopupTouchListener and
			// PopupClickListener, each given this adapter.
			popupView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popup_image, null);
			popupView.setOnTouchListener(new PopupTouchListener(this));
			popupView.setOnClickListener(new PopupClickListener(this));
			//第一个参数是拿来显示的内容，
			//第二个参数是宽，第三个参数是高。 
			popupWindow  = new PopupWindow(popupView,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			//要为popWindow设置一个背景才有效 
			popupWindow.setBackgroundDrawable(new BitmapDrawable());  
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
		
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		
			popupImage = (ImageView)popupView.findViewById(R.id.image_view);
		}
		
		PostDetailHolder holder = null;
		// Only a fresh row is inflated and given a holder; a recycled row reuses its tagged holder
		// but still has its content cleared and rebuilt below.
		if (view == null) {

			holder = new PostDetailHolder(this);
			//图片加载操作
			imageLoader = ImageLoader.getInstance();

			inflater = LayoutInflater.from(context);
			
			view = inflater.inflate(R.layout.m2, null);
			
			holder.icon = (ImageView) view.findViewById(R.id.avatar);
			holder.title = (TextView) view.findViewById(R.id.nick);
			holder.badge = (TextView) view.findViewById(R.id.nujk);
			holder.subtitle = (TextView) view.findViewById(R.id.subtitle);

			holder.container = (LinearLayout) view
					.findViewById(R.id.words_button_container);
			
			view.setTag(holder);
			
		} else {
			holder = (PostDetailHolder)view.getTag();
		}
		
		//清空内容容器
		holder.container.removeAllViews();

		//每篇文章的内容（图片和文字）
		final ArrayList paragraphs = ((Post) data.posts.get(position)).parts;

		for (int i = 0; i < paragraphs.size(); i++) {
			
			//[img]...[/img] 为图片标记
			if (((String) paragraphs.get(i)).contains("[img]")) {
				
				// Takes characters from index 5, the length of [img], up to the first [/img]:
				// "[img]attachment 3[/img]" yields "attachment 3", and then "3" once attachment is
				// removed and the text trimmed.
				String index = ((String) paragraphs.get(i)).substring(5,
										((String) paragraphs.get(i)).indexOf("[/img]"));
				index = index.replace("attachment", "").trim(); //去掉attachment 		
				// A non-numeric index adds nothing for this paragraph.
				if (Pattern.compile("[0-9]+").matcher(index).matches()) {
					
					final int imageIndex = Integer.valueOf(index);
					final String[] thumbnails = ((Post) data.posts.get(position)).thumbnails;
					// The index is 1-based into thumbnails. Image 3 reads thumbnails[2]; 0, or a
					// number past the post's pictures, adds nothing.
					if (imageIndex > 0 && thumbnails != null && imageIndex <= thumbnails.length) {
						MyImageView miv = new MyImageView(context);
						final ImageView image = (ImageView) miv
								.findViewById(R.id.addimages);
						final ProgressBar progressbar = (ProgressBar) miv
								.findViewById(R.id.progress_bar);
						progressbar.setVisibility(View.VISIBLE);
						
						final String imageUrl = ((Post) data.posts.get(position)).thumbnails[imageIndex-1];
						
						//统计之前各楼层的图片数量
						int num = 0;
						// num is the total thumbnails length of all earlier floors. A null post
						// or array counts as zero.
						for(int j=0;j<position;j++){
							Post post = (Post) data.posts.get(j);
							if(post != null){
								String[] floorThumbnails = post.thumbnails;
								if(floorThumbnails != null){
									num += floorThumbnails.length;
								}
							}
						}
						
						// The cap uses the image's position across the thread: with 8 thumbnails
						// on earlier floors, image 3 gives 11 > 10, so the spinner is hidden and
						// message 2 is sent after 100 ms instead of loading.
						if(imageIndex+num > 10){	//限制最大加载图片数量
							
							handler.sendEmptyMessageDelayed(2, 100);
							progressbar.setVisibility(View.GONE);
							
						}else{
							loadImage(image, imageUrl,progressbar);
						}
						
						// The URL must contain a dot and an underscore, or substring throws. Both
						// variants keep everything before the last underscore and the extension
						// from the last dot: for a/b_s.jpg, original is a/b_l.jpg and medium
						// a/b_m.jpg.
						final String imgType= imageUrl.substring(imageUrl.lastIndexOf("."),imageUrl.length());
						final String baseUrl = imageUrl.substring(0,imageUrl.lastIndexOf("_"));
						final String originalImageUrl = baseUrl + "_l" + imgType;
						final String smallImageUrl = baseUrl + "_m" + imgType;
						
						//中图地址对应原图地址
						final HashMap<String, String> originalUrls = new HashMap<String, String>();
						originalUrls.put(smallImageUrl, originalImageUrl);
						image.setTag(originalUrls);
						image.setOnClickListener(new ImageClickListener(this, image, imageUrl, progressbar));

						// Added even when the cap skipped loading, so the image keeps its place
						// among the paragraphs.
						holder.container.addView(miv);
					}
					
				}
				
			} else {
				
				MyTextView mtv = new MyTextView(context);
				final TextView textView = (TextView) (mtv.findViewById(R.id.words_words));
				textView.setText((String) paragraphs.get(i));
				holder.container.addView(mtv);
				
			}
			
		}

		//头像信息
		if ("0".equals(((Post) data.posts.get(position)).isDel)) {
			
			// Shown only when isDel is "0". Otherwise these views are INVISIBLE, so they keep
			// their space.
			holder.title.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.VISIBLE);
			holder.subtitle.setVisibility(View.VISIBLE);
			
			final String authorName = ((Post) data.posts.get(position)).userName;
			holder.title.setText(authorName);
	
			final String location = ((Post) data.posts.get(position)).updateTime;
			holder.subtitle.setText(location);
			holder.icon.setTag(authorName);
			// The author name rides in the icon's tag; MailClickListener receives only the
			// adapter, so per-row data can come only through the clicked view.
			holder.icon.setOnClickListener(new MailClickListener(this));
			
			// Without a face map the icon keeps whatever image the recycled view last showed.
			if(AppConfig.faceMap != null){
				
				//性别对应于头像
				final String iconUrl = (String) AppConfig.faceMap.get(((Post) data.posts.get(position)).userId);

				// Reset to the default face first, so a recycled row does not show the previous
				// author while a download runs.
				holder.icon.setImageResource(R.drawable.default_face_icon);
				//和上面的loadImage最后的if条件中是一样的
				if(iconUrl != null && iconUrl.trim().length() != 0){
					final ImageView icon = holder.icon;
					// Faces use the separate FACEIMG cache; a miss passes the URL to
					// ImageLoader.load with a FaceImageCallback for it.
					final Bitmap face = (Bitmap)CacheFactory.get("FACEIMG").get(iconUrl);
					if(face != null){
						icon.setImageBitmap(face);
			
					}else{
				
						if (iconUrl != null && !"".equals(iconUrl)) {		

							//异步下载头像，完成后回调
							ImageLoader.load(iconUrl, icon, new FaceImageCallback(this, iconUrl));
						}		
					}
				}
			}

		}else{
			
			holder.title.setVisibility(View.INVISIBLE);
			holder.icon.setVisibility(View.INVISIBLE);
			holder.subtitle.setVisibility(View.INVISIBLE);
		}

		// floor must parse as an integer. 0 labels the host post. Any other value shows the number
		// followed by this floor string.
		final String floorSuffix = context.getString(R.string.post_info_floor);
		
		//楼层
		if(Integer.valueOf(((Post) data.posts.get(position)).floor) == 0){
			
			holder.badge.setText(R.string.host_post);
			
		}else{
			
			// Shows the raw floor string, so "05" displays as 05 plus the suffix although it
			// parses as 5.
			holder.badge.setText(((Post) data.posts.get(position)).floor+floorSuffix);
		}
		
		return view;
	}

}
