/*
 * Static helpers that read picture files into bitmaps, shrinking large ones while they are
 * decoded, and wrap bitmaps as drawables.
 */
package com.android.xici.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片文件读取与转换
 */
public final class ImageUtils
{
	/**
	 * The text after the last '.', as written: "a/b.jpg" gives "jpg".
	 */
	public static String getFileExtension(final String path)
	{
		// With no '.', lastIndexOf gives -1 and the whole path comes back; a '.' in a folder name
		// counts too, so "a.b/c" gives "b/c".
		return path.substring(path.lastIndexOf('.') + 1);
	}

	/**
	 * Decodes the file at a power-of-two reduction so that its longer side is at most 800 pixels.
	 */
	public static Bitmap loadScaledBitmap(final String path)
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the width and height, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Example: for a 3000x2000 file the loop tests 3000, 1500 and 750, so sampleSize ends at 4
		// and the bitmap is about 750x500.
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > 800)
			sampleSize *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodePath(final String path)
	{
		// Full size, with no sampling; decodeFile returns null when the file can't be decoded.
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * null for a null bitmap.
	 */
	public static Drawable toDrawable(final Bitmap bitmap)
	{
		if (bitmap == null)
			return null;
		return new BitmapDrawable(bitmap);
	}
}
