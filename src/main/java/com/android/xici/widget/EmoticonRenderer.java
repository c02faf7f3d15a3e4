/*
 * Turns bracketed emoticon tags in text into inline images. Every tag found is swapped for an img
 * tag whose src is the mapped drawable name. The result is parsed with Html.fromHtml, and
 * DrawableImageGetter loads each image from this renderer's context.
 */
package com.android.xici.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 表情渲染器
 */
public final class EmoticonRenderer {
	
	Context context;
	
	/**
	 * 表情与文字映射
	 */
	private Map emoticonMap;
	
	/**
	 * 将文字描述表情转化为表情图像的接口
	 */
	private Html.ImageGetter imageGetter = new DrawableImageGetter(this);
	
	public EmoticonRenderer(Context context, Map emoticonmap) {
		this.context = context;
		emoticonMap = emoticonmap;
	}
	
	/**
	 * A null map still parses the text as HTML, but with no tags replaced.
	 */
	public final Spanned render(CharSequence charsequence) {
		String s = charsequence.toString();
		
		if (emoticonMap != null) {
			Set keys = emoticonMap.keySet();
			for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				// replace swaps every occurrence, so "[top] a [top]" yields two img tags.
				if (s.contains(key))
					s = s.replace(key, "<img src='" + emoticonMap.get(key)
							+ "'>");
			}
		}
		
		// Because the input is parsed as HTML, markup in it is interpreted too, not only the
		// generated img tags.
		return Html.fromHtml(s, imageGetter, null);
	}
	
}
