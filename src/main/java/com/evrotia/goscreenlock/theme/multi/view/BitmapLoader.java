package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the theme's drawables and scales sizes from the 720-pixel-wide design.
 */
public final class BitmapLoader {

	public static Bitmap load(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		return load(context, resId);
	}

	/**
	 * Bitmaps that are null or already recycled are skipped.
	 */
	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * For example, 60 on the 720 grid becomes 90 on a 1080-wide screen.
	 */
	public static int toPx(int size) {
		return size * DisplayUtils.screenWidth / 720;
	}
}
