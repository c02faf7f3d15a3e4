/*
 * Sets emoticon text on a TextView. A fixed, shared table maps bracketed tags to drawable names,
 * and each call builds a new EmoticonRenderer over that table to produce the styled text.
 */
package com.android.xici.widget;

import android.content.Context;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class EmoticonHelper {
	
	private static Map emoticonMap;
	
	static {
		// Keys are the tags searched for in the text, and values are drawable resource names. For
		// example, "[cool]" becomes the drawable "cool".
		emoticonMap = new HashMap();
		emoticonMap.put("[pictip]", "pic_tip");
		emoticonMap.put("[cool]", "cool");
		emoticonMap.put("[top]", "top");
		emoticonMap.put("[null]", "emp");
	}

	public static void setEmoticonText(Context context, TextView textview,
			String text) {
		EmoticonRenderer emoticonrenderer = new EmoticonRenderer(context,
				emoticonMap);
		textview.setText(emoticonrenderer.render(text));
	}
	
}
