/*
 * Process-wide singleton holding one map of soft references to bitmaps and one of strings, plus a
 * helper that scales the colour indicator drawable. clearCache drops the singleton and empties
 * both maps, so the next getInstance builds a fresh cache.
 */
package com.evrotia.goscreenlock.theme.multi.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrotia.goscreenlock.theme.multi.R;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;

public final class BitmapCache {
	private static BitmapCache instance = null;

	public synchronized static BitmapCache getInstance() {
		if (instance==null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	private synchronized static void releaseInstance() {
		instance = null;
	}

	public static Bitmap createScaledIndicator(Resources res, int width, int height) {
		// Decoded at resource size, then returned as a filtered copy scaled to width by height.
		Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.color_indicator);
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}


	protected int hitCount = 0;
	protected int missCount = 0;

	private HashMap bitmapCache = new HashMap(50);
	private HashMap stringCache = new HashMap(50);

	private BitmapCache() {
	}

	public final void clearCache() {
		releaseInstance();
		if(bitmapCache!=null) {
			Collection values = bitmapCache.values();
			// Live bitmaps are recycled before clearing, so callers still holding one must not
			// draw it.
			for (Object value : values) {
				SoftReference ref = (SoftReference)value;
				if(ref!=null) {
					Bitmap bitmap = (Bitmap)ref.get();
					if(bitmap!=null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
			bitmapCache.clear();
		}
		if(stringCache!=null) {
			stringCache.clear();
		}
	}
}
