/*
 * A pager adapter whose pages are the views in the given list: the view at a position is added to
 * the ViewPager when the page is built and removed when it is destroyed, and that same view is
 * returned as the page's key. A null list counts as no pages, and no state is saved or restored.
 */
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
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public final void startUpdate(View container) {
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) this.items.get(position), 0);
		return this.items.get(position);
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) this.items.get(position));
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}
}
