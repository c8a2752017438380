/*
 * List adapter base that keeps its rows in one ArrayList and lets rows be replaced or removed only
 * on the UI thread. Every mutator calls checkRunInUiThread first, which throws otherwise. Count,
 * item and id are read straight from that list, with the position serving as the row id. The
 * mutators do not call notifyDataSetChanged, so the list view only sees a change after that is
 * called.
 */
package com.evrozo.framework.core.parent.adapter.baseadapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.evrozo.framework.core.util.FreeHandSystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全的列表适配器父类，数据只能在ui线程中修改
 * 
 * @param <T>
 */
abstract class AbstractSafeAdapter<T> extends BaseAdapter {

	protected Context context;

	/**
	 * Returned as-is by getDatas, so changes made through that reference do not pass through the
	 * UI-thread check.
	 */
	protected ArrayList<T> mDatas = new ArrayList<T>();

	public AbstractSafeAdapter(Context ctx) {
		context = ctx;
	}

	protected void checkRunInUiThread() {
		if (FreeHandSystemUtil.isRunInUiThread() == false) {
			throw new RuntimeException(
					"Make sure the content of your adapter is modified from UI thread");
		}
	}

	/**
	 * Inflates with a null parent, so the root layout params are not applied.
	 */
	protected View inflateConvertView(int resource) {
		return LayoutInflater.from(context).inflate(resource, null);
	}

	public Resources getResources() {
		return context.getResources();
	}

	/**
	 * 设置列表的所有数据，危险：替换数据时必须保证在ui线程被调用
	 */
	public void setDatas(List<T> datas) {
		checkRunInUiThread();
		mDatas.clear();
		// A null list leaves the adapter empty, since the old rows were already cleared.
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

	public void removeData(T data) {
		checkRunInUiThread();
		if (data != null) {
			mDatas.remove(data);
		}
	}

	public void removeData(int position) {
		checkRunInUiThread();
		// An out-of-range position is ignored instead of throwing.
		if (position >= 0 && position < mDatas.size()) {
			mDatas.remove(position);
		}
	}

	public ArrayList<T> getDatas() {
		return mDatas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		// Out-of-range positions yield null instead of throwing; with 3 rows, position 3 or -1
		// gives null.
		return (position >= 0 && position < mDatas.size()) ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
