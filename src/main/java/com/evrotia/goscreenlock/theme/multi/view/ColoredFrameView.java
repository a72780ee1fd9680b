/*
 * Draws a half-transparent tinted rectangle and a search icon over its children, both sized from
 * the 720-wide design scale. refreshTint recomputes the tint from ThemeSetProvider.getColor
 * divided by 5 and redraws.
 */
package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.ThemeSetProvider;

public class ColoredFrameView extends FrameLayout {
	Bitmap iconBitmap;
	private RectF shadowRect;
	private RectF iconRect;
	int tintColor;
	
    public ColoredFrameView(Context context) {
    	super(context);
    	// The tint is derived here and again only in refreshTint, so a theme colour change shows
    	// only after refreshTint is called.
    	tintColor = DisplayUtils.interpolateColor(ThemeSetProvider.getColor(getContext()) / 5.0F);
    	
        iconBitmap = BitmapLoader.loadBitmap(context, R.drawable.search_img);
        shadowRect = new RectF(0, 0, 124 * DisplayUtils.screenWidth / 720, 111 * DisplayUtils.screenWidth / 720);
        iconRect = new RectF(37 * DisplayUtils.screenWidth / 720, 30 * DisplayUtils.screenWidth / 720, 87 * DisplayUtils.screenWidth / 720, 80 * DisplayUtils.screenWidth / 720);
    }

    @Override protected void dispatchDraw(Canvas canvas) {
         // Children are drawn first, so the rectangle and icon end up on top of them.
         super.dispatchDraw(canvas);
         
         Paint paint = new Paint();
         paint.setAntiAlias(true);

         paint.setColor(this.tintColor);
         // Alpha 128 of 255 makes the rectangle about half transparent and replaces the tint's own
         // alpha; it is set back to 255 before the icon so the bitmap draws opaque.
         paint.setAlpha(128);
         canvas.drawRect(this.shadowRect, paint);

         paint.setAlpha(255);
         canvas.drawBitmap(iconBitmap, null, this.iconRect, paint);
    }

    public final void refreshTint() {
    	tintColor = DisplayUtils.interpolateColor(ThemeSetProvider.getColor(getContext()) / 5.0F);
    	invalidate();
    }
}
