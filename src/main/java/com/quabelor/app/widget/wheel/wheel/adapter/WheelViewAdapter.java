package com.quabelor.app.widget.wheel.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 * 转轮视图数据源
 */
public interface WheelViewAdapter {
    /**
     * 条目总数
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    /**
     * 通过位置获得条目
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the cells's
     * XML file.
     * @param index position of the item whose data we want within the adapter's data set
     * @param cachedView a old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the View corresponding to the data at the specified position
     */
    View getItem(int index, View cachedView, ViewGroup parent);
    /**
     * 获取空条目
     * Returns a view to be used if an item's value is null. 
     * This function is called by WheelView whenever it needs to create a view for null value.
     * @param cachedView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item view.
     */
    View getEmptyItem(View cachedView, ViewGroup parent);
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);
    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
