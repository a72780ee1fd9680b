package com.evrotia.goscreenlock.theme.multi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.ThemeSetProvider;

/**
 * The bottom twin of SlidePanel's panel: the same panel image under a half-transparent tint that
 * follows the theme color like the top handle.
 */
public final class BottomPanel extends FrameLayout {
	Bitmap panelBitmap;
	int tintColor;

	public BottomPanel(Context context) {
		super(context);
		panelBitmap = BitmapLoader.loadBitmap(context, R.drawable.top_panel);
		setBackgroundDrawable(new BitmapDrawable(panelBitmap));
		tintColor = DisplayUtils.interpolateColor(ThemeSetProvider.getColor(context) / 5.0F);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Paint paint = new Paint();
		paint.setColor(tintColor);
		paint.setAlpha(128);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
	}

	/**
	 * Call after the theme color changes, like ColoredFrameView.refreshTint.
	 */
	public final void refreshTint() {
		tintColor = DisplayUtils.interpolateColor(ThemeSetProvider.getColor(getContext()) / 5.0F);
		invalidate();
	}
}
