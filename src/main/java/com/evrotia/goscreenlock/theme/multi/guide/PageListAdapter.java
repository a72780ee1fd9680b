package com.evrotia.goscreenlock.theme.multi.guide;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class PageListAdapter extends PagerAdapter {
	List items;
	
	public PageListAdapter(List items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list counts as zero pages.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public final void startUpdate(View arg0) {
	}

	@Override
	public final Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView((View) this.items.get(arg1), 0);
		// Each page is added at child index 0 and is its own key object.
		return this.items.get(arg1);
	}

	@Override
	public final void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) this.items.get(arg1));
	}

	@Override
	public final void finishUpdate(View arg0) {
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are the views themselves, so identity comparison matches them.
		return arg0 == arg1;
	}

	@Override
	public final void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public final Parcelable saveState() {
		// No state is saved; restoreState likewise ignores its input.
		return null;
	}
}
