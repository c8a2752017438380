/*
 * Keeps a list of items behind a recycling pager adapter and makes every change to that list go
 * through a UI-thread check first. Pages are read back through getRealPosition, which in
 * infinite-loop mode folds a huge page index onto the list by modulo. getCount reports either the
 * list size or Integer.MAX_VALUE, so setInfiniteLoop changes both the page count and the position
 * mapping together.
 */
package com.evrozo.framework.core.parent.adapter.pageadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evrozo.framework.core.parent.adapter.pageadapter.recyle.RecyclingPagerAdapter;
import com.evrozo.framework.core.util.FreeHandSystemUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSafePageAdapter<T> extends RecyclingPagerAdapter {

    protected Context context;
    protected ArrayList<T> mDatas = new ArrayList<T>();

    /**
     * Throws when FreeHandSystemUtil reports a non-UI thread, so each mutator below fails before
     * touching mDatas.
     */
    protected void checkRunInUiThread() {
        if (!FreeHandSystemUtil.isRunInUiThread()) {
            throw new RuntimeException("Make sure the content of your adapter is modified from UI thread");
        }
    }

    public AbstractSafePageAdapter(Context ctx) {
        context = ctx;
    }

    protected Context getContext() {
        return context;
    }

    protected View inflateConvertView(int resource) {
        return LayoutInflater.from(context).inflate(resource, null);
    }

    /**
     * Replaces the whole content; a null argument leaves the list empty rather than failing.
     */
    public void setDatas(List<T> datas) {
        checkRunInUiThread();

        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void setDatas(T[] datas) {
        checkRunInUiThread();

        mDatas.clear();
        if (datas != null) {
            for (T data : datas) {
                mDatas.add(data);
            }
        }
    }

    public void addDatas(List<T> datas) {
        checkRunInUiThread();

        // A null or empty list is ignored and the current content is kept.
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        }
    }

    public void addData(T data) {
        checkRunInUiThread();

        if (data != null) {
            mDatas.add(data);
        }
    }

    public void removeData(T data) {
        checkRunInUiThread();

        if (data != null) {
            mDatas.remove(data);
        }
    }

    public void removeData(int index) {
        checkRunInUiThread();

        // An out-of-range index is ignored silently, with no exception.
        if (index >= 0 && index < mDatas.size()) {
            mDatas.remove(index);
        }
    }

    public void clearData() {
        checkRunInUiThread();

        mDatas.clear();
    }

    /**
     * Returns the live list itself, so changes made through it skip the UI-thread check.
     */
    public ArrayList<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        // In loop mode this is Integer.MAX_VALUE even for an empty list, and getItem then returns
        // null for every position.
        return mDatas==null?0:(isInfiniteLoop()?Integer.MAX_VALUE:mDatas.size());
    }

    public final T getItem(int position) {
        int realPosition = getRealPosition(position);
        // Bounds check guards the non-loop case, where position passes through unchanged and could
        // exceed the list.
        return realPosition >= 0 && realPosition < mDatas.size() ? mDatas.get(getRealPosition(position)) : null;
    }

    /**
     * get really position
     */
    protected int getRealPosition(int position) {
        // With 3 items, page 7 maps to 7 % 3 = 1; with no items every page maps to 0.
        return isInfiniteLoop() ? mDatas!=null&&mDatas.size()>0?position % mDatas.size():0 : position;
    }

    // /////////////////////////////////////////////////////////////////
    //
    // 无限轮播机制
    //
    // /////////////////////////////////////////////////////////////////

    private boolean isInfiniteLoop = false;

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public void setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
    }

}
