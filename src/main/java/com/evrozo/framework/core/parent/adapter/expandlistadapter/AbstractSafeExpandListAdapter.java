/*
 * Base for expandable-list adapters that hold a list of groups and a separate list of child lists,
 * matched by group index. Every mutator first checks that it runs on the UI thread and throws a
 * RuntimeException otherwise. The getters return null or zero for indexes out of range instead of
 * throwing. Removing a group does not remove its child list, so callers must keep the two lists in
 * step. No mutator calls notifyDataSetChanged, so callers refresh the list themselves.
 */
package com.evrozo.framework.core.parent.adapter.expandlistadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import com.evrozo.framework.core.util.FreeHandSystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全的扩展列表适配器父类，统一了所有相同的代码
 * 
 * @param <T1>
 *            一级item列表里的数据
 * @param <T2>
 *            二级item列表里的数据
 */
abstract class AbstractSafeExpandListAdapter<T1, T2> extends
		BaseExpandableListAdapter {

	/**
	 * Used by inflateConvertView to get a LayoutInflater.
	 */
	protected Context context;

	/** 一级列表的数据成员 */
	protected ArrayList<T1> mGroupDatas = new ArrayList<T1>();
	/** 二级列表的数据成员 */
	protected ArrayList<ArrayList<T2>> mChildDatas = new ArrayList<ArrayList<T2>>();

	public AbstractSafeExpandListAdapter(Context ctx) {
		context = ctx;
	}

	protected void checkRunInUiThread() {
		if (FreeHandSystemUtil.isRunInUiThread() == false) {
			throw new RuntimeException(
					"Make sure the content of your adapter is modified from UI thread");
		}
	}

	/**
	 * Inflate a view for InExpandableListView
	 * 
	 * @param resource
	 * @return
	 */
	protected View inflateConvertView(int resource) {
		// With a null root, the layout_ attributes of the inflated root are not applied.
		return LayoutInflater.from(context).inflate(resource, null);
	}

	protected Context getContext() {
		return context;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The id is the position itself, so it follows the index, not the data.
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return mGroupDatas.size();
	}

	@Override
	public T1 getGroup(int groupPosition) {
		// Null for any index outside the list.
		return (groupPosition < mGroupDatas.size() && groupPosition >= 0) ? mGroupDatas
				.get(groupPosition) : null;
	}

	@Override
	public T2 getChild(int groupPosition, int childPosition) {
		List<T2> childs = getChildsDatas(groupPosition);
		return (childs != null && childPosition < childs.size() && childPosition >= 0) ? childs
				.get(childPosition) : null;
	}

	/**
	 * Example: group 2, child 3 gives 23.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Determine order numbers by subtable no.
		return (groupPosition * 10 + childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<T2> childs = getChildsDatas(groupPosition);
		// Zero when no child list exists at that group index.
		return childs != null ? childs.size() : 0;
	}

	/**
	 * 设置列表的所有数据，危险：替换数据时必须保证在ui线程被调用
	 * 
	 * @param datas
	 */

	public void setGroupDatas(List<T1> datas) {
		// Copies the elements, so later changes to the passed list do not reach the adapter; null
		// just clears.
		checkRunInUiThread();
		mGroupDatas.clear();
		if (datas != null) {
			mGroupDatas.addAll(datas);
		}

	}

	/**
	 * 设置列表的所有数据，危险：替换数据时必须保证在ui线程被调用
	 * 
	 * @param datas
	 */

	public void setGroupDatas(T1 datas[]) {
		checkRunInUiThread();
		mGroupDatas.clear();
		if (datas != null) {
			for (T1 data : datas) {
				mGroupDatas.add(data);
			}
		}

	}

	/**
	 * 以追加的方式加入数据，危险：替换数据时必须保证在ui线程被调用
	 * 
	 * @param datas
	 */
	public void addGroupDatas(List<T1> datas) {
		checkRunInUiThread();
		// A null or empty list is ignored.
		if (datas != null && datas.size() > 0) {
			mGroupDatas.addAll(datas);
		}

	}

	public void addGroupData(T1 data) {
		checkRunInUiThread();
		// Null is skipped here, but setGroupDatas can still add null elements.
		if (data != null) {
			mGroupDatas.add(data);
		}

	}

	public void removeGroupData(T1 data) {
		checkRunInUiThread();
		if (data != null) {
			// remove(Object) drops only the first equal element; the matching child list stays.
			mGroupDatas.remove(data);
		}

	}

	public void removeGroupData(int position) {
		checkRunInUiThread();
		// An out-of-range index is ignored; remove(int) removes by index.
		if (position >= 0 && position < mGroupDatas.size()) {
			mGroupDatas.remove(position);
		}

	}

	public void clearGroupData() {
		checkRunInUiThread();
		mGroupDatas.clear();
	}

	/**
	 * The live list; changing it skips the UI-thread check.
	 */
	public List<T1> getGroupDatas() {
		return mGroupDatas;
	}

	public void setChildsDatas(ArrayList<ArrayList<T2>> datas) {
		checkRunInUiThread();
		mChildDatas.clear();
		if (datas != null) {
			// Only the outer list is copied; the inner lists are the caller's own objects.
			mChildDatas.addAll(datas);
		}

	}

	public void addChildsDatas(ArrayList<T2> datas) {
		checkRunInUiThread();
		if (datas != null) {
			// An empty list is kept too, so each child list stays with its group.
			mChildDatas.add(datas);
		}

	}

	public void addChildsData(int groupPosition, T2 data) {
		checkRunInUiThread();
		if (data != null) {
			// Does nothing when the group has no child list.
			List<T2> childsdatas = getChildsDatas(groupPosition);
			if (childsdatas != null) {
				childsdatas.add(data);
			}

		}

	}

	public void removeChildsData(int groupPosition, T2 data) {
		checkRunInUiThread();
		List<T2> childsdatas = getChildsDatas(groupPosition);
		if (childsdatas != null && data != null) {
			// Drops only the first equal element.
			childsdatas.remove(data);
		}

	}

	public void removeChildsData(int groupPosition, int childPosition) {
		checkRunInUiThread();
		List<T2> childsdatas = getChildsDatas(groupPosition);
		if (childsdatas != null && childPosition >= 0
				&& childPosition < childsdatas.size()) {
			// remove(int) removes by index.
			childsdatas.remove(childPosition);
		}

	}

	/**
	 * 清除某一个二级数据 必须保证在ui线程被调用
	 * 
	 * @param groupPosition
	 */
	public void clearChildsData(int groupPosition) {
		checkRunInUiThread();
		List<T2> childDatas = getChildsDatas(groupPosition);
		if (childDatas != null) {
			// Clears the list in place, which is the same object the caller passed in.
			childDatas.clear();
		}

	}

	public List<T2> getChildsDatas(int groupPosition) {
		// Null for any index outside the list.
		return (groupPosition < mChildDatas.size() && groupPosition >= 0) ? mChildDatas
				.get(groupPosition) : null;
	}

}
