/*
 * Supplies the drawables behind the img tags that EmoticonRenderer builds. It resolves each tag's
 * src as a drawable resource name in the app's own package, using the renderer's context.
 */
package com.android.xici.widget;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class DrawableImageGetter implements Html.ImageGetter {
	
    final EmoticonRenderer renderer;
    
    DrawableImageGetter(EmoticonRenderer emoticonrenderer) {
        renderer = emoticonrenderer;
    }

    @Override
    public final Drawable getDrawable(String source) {
        Drawable d = null;
        // For src "cool" the lookup name is the package name followed by ":drawable/cool".
        String resourceName = renderer.context.getPackageName() + ":drawable/" + source;
        int identifier = renderer.context.getResources().getIdentifier(resourceName, null, null);
        
        // getIdentifier returns 0 for an unknown name, and null is then returned as the image.
        if (identifier != 0) {
            // The bounds start at x = 2 but end at the intrinsic width, so a 24-pixel-wide icon is
            // drawn 22 pixels wide.
            d = renderer.context.getResources().getDrawable(identifier);
            if (d != null)
                d.setBounds(2, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }

        return d;
    }
}
