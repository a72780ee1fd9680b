/*
 * Centres a single slide_up image sized 53 by 27 units of a 720-wide design scaled to the screen
 * width, for example 79 by 40 pixels on a 1080-wide screen after truncation.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.multi.R;

public class SlideUpHintView extends FrameLayout {
	
	public SlideUpHintView(Context context) {
		super(context);
		
		LayoutParams params;
		params = new LayoutParams(53 * DisplayUtils.screenWidth / 720, 27 * DisplayUtils.screenWidth / 720, Gravity.CENTER);
		
		ImageView bitmapView = new ImageView(context);
		Bitmap bitmap = BitmapLoader.loadBitmap(context, R.drawable.slide_up);
		bitmapView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		addView(bitmapView, params);
	}

}
