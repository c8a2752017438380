package com.quabelor.app.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.quabelor.app.widget.wheel.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 转轮选择器: shows the current item in the middle of VISIBLE_ITEMS equal rows. Dragging by one
 * row height moves the current item by one; a tap without drag clicks the item under the finger.
 */
public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private float lastTouchedY;
    private boolean isScrolling;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setCurrentItem(currentItem);
            buildViews();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        buildViews();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The index is kept inside the adapter's items; the changed listeners hear of a real change.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter != null ? viewAdapter.getItemsCount() : 0;
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            buildViews();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    /**
     * Rows outside the items show the adapter's empty item (a blank view when it gives none).
     */
    private void buildViews() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            View view = i >= 0 && i < viewAdapter.getItemsCount() ? viewAdapter.getItem(i, null, this)
                    : viewAdapter.getEmptyItem(null, this);
            addView(view != null ? view : new View(getContext()),
                    new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null || getHeight() == 0) {
            return false;
        }
        float itemHeight = (float) getHeight() / VISIBLE_ITEMS;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchedY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            int steps = (int) ((event.getY() - lastTouchedY) / itemHeight);
            if (steps != 0) {
                if (!isScrolling) {
                    isScrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                lastTouchedY += steps * itemHeight;
                // Dragging down brings the earlier items into the middle.
                setCurrentItem(currentItem - steps);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (isScrolling) {
                isScrolling = false;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                int index = currentItem + (int) (event.getY() / itemHeight) - VISIBLE_ITEMS / 2;
                if (index >= 0 && index < viewAdapter.getItemsCount()) {
                    for (OnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(this, index);
                    }
                }
            }
            break;
        }
        return true;
    }
}
