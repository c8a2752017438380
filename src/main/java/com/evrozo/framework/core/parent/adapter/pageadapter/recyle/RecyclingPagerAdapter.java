package com.evrozo.framework.core.parent.adapter.pageadapter.recyle;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * PagerAdapter that builds pages like a list adapter: views of destroyed pages are kept and handed
 * back to getView as convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private ArrayList<View> mScrapViews = new ArrayList<View>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the most recently destroyed page. Views are not sorted by type, so getView must
        // accept any scrapped view.
        View convertView = mScrapViews.isEmpty() ? null : mScrapViews.remove(mScrapViews.size() - 1);
        View view = getView(position, convertView, container);
        // The view is attached here, so getView must not add it to container itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Detached views wait here until a later instantiateItem reuses them.
        mScrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself.
        return view == object;
    }

    /**
     * Returns the page view, reusing convertView when it is not null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
