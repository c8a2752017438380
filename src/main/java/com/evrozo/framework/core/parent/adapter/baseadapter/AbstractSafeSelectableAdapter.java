/*
 * Gives an adapter multi-row selection by handing every selection call to a SelectableHelper. The
 * helper is built with this adapter as its callback, so subclasses must supply the selectable
 * range that selectAll walks. A subclass may swap in another helper; selection calls then go to
 * that helper, while every removal also shifts the default helper so its positions stay on the
 * same rows. toggleItemSelect, selectAll and cancelSelcetAll refresh the list themselves;
 * selectItem and cancelItemSelect do not.
 */
package com.evrozo.framework.core.parent.adapter.baseadapter;

import android.content.Context;

import com.evrozo.framework.core.parent.adapter.baseadapter.select.ISelectableItem;
import com.evrozo.framework.core.parent.adapter.baseadapter.select.Selectable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 可选行的适配器的基类，支持安全的添加和删除数据的操作
 * 注意：指定可选择行的范围，和确定有多少可选择行必须有子类实现！！
 * 
 * @param <T>
 */
abstract class AbstractSafeSelectableAdapter<T extends ISelectableItem> extends
		AbstractSafeAdapter<T> implements Selectable,
		SelectableHelper.SelectableCallback {

	/**
	 * Built with this adapter as its callback, so its selectAll reads the range from
	 * firstSelectableItemPosition and getSelectableItemCount below.
	 */
	private SelectableHelper defaultSelectableHelper = new SelectableHelper(
			this);
	/**
	 * Every selection call and query goes through this helper; it starts as the default one.
	 */
	private SelectableHelper curSelectableHelper = defaultSelectableHelper;

	public AbstractSafeSelectableAdapter(Context ctx) {
		super(ctx);
	}

	/**
	 * 被子类调用的方法，用于更改当前的selectableHelper。 让allselect等操作作用在新的selectableHelper上。
	 * 注意，一定要让allSelectable在调用这个方法，并修改新的helper后，重新调用allselect，因为这些操作一定要在修改
	 * 完后，调用
	 * 
	 * @param selectableHelper
	 */
	protected void setCurrentSelectableHelper(
			SelectableHelper selectableHelper) {
		// From here on the selection state is whatever the new helper holds, so selectAll must be
		// run again after the swap.
		curSelectableHelper = selectableHelper;
	}

	protected SelectableHelper getDefaultSelectableHelper() {
		return defaultSelectableHelper;
	}

	// 开始实现selectable中的方法，调用列表中相关的帮助方法来实现具体工作
	@Override
	public void toggleItemSelect(int position, int headerViewsCount) {
		curSelectableHelper.toggleItemSelect(position, headerViewsCount);
		notifyDataSetChanged();
	}

	@Override
	public void selectItem(int position, int headerViewsCount) {
		// No notifyDataSetChanged here, so the caller must refresh the list.
		curSelectableHelper.selectItem(position, headerViewsCount);
	}

	@Override
	public void cancelItemSelect(int position, int headerViewsCount) {
		curSelectableHelper.cancelItemSelect(position, headerViewsCount);
	}

	@Override
	public boolean isSelected(int position) {
		// Unlike the three mutators, no header count is subtracted here, so pass the data
		// position.
		return curSelectableHelper.isSelected(position);
	}

	public void selectAll() {

		curSelectableHelper.selectAll();
		notifyDataSetChanged();
	}

	public void cancelSelcetAll() {
		curSelectableHelper.cancelSelcetAll();
		notifyDataSetChanged();

	}

	public boolean isAllselected() {
		// Returns false when nothing is selected or there is no data; otherwise true only if each
		// non-null item whose canSelect is true has its index among the selected positions.
		// Example: three items, item 1 not selectable, selected [0,2] gives true, while selected
		// [0] gives false.
		boolean isAllselect = false;
		int selectedPositions[] = getCurSelecedPositions();
		if (selectedPositions != null && selectedPositions.length > 0
				&& getDatas() != null && getDatas().size() > 0) {
			for (int position = 0; position < getDatas().size(); position++) {

				T data = getDatas().get(position);
				if (data != null && data.canSelect()) {
					boolean isItemSelected = false;
					for (int selectedPosition : selectedPositions) {
						if (selectedPosition == position) {
							isItemSelected = true;
							break;
						}
					}
					if (isItemSelected == false) {
						return isAllselect;
					}

				}

			}

			isAllselect = true;
		}

		return isAllselect;

	}

	public int[] getCurSelecedPositions() {
		return curSelectableHelper.getCurSelecedPositions();
	}

	public ArrayList<Integer> getSelecedPositionArray() {
		// Returns the helper's own list, so changing it changes the selection.
		return curSelectableHelper.getSelecedPositionArray();
	}

	/**
	 * 获得选择的数据，注意，顺序与选择的顺序可能不一致
	 * 
	 * @return
	 */
	public ArrayList<T> getSelecedDataArray() {
		// Positions outside the data, and those pointing at null or unselectable items, are
		// skipped.
		ArrayList<T> selectedArray = new ArrayList<T>();
		if (getSelecedPositionArray() != null) {
			for (int position : getSelecedPositionArray()) {
				if (position >= 0 && position < getDatas().size()) {
					T data = getDatas().get(position);
					if (data != null && data.canSelect()) {
						selectedArray.add(data);
					}
				}
			}
		}
		return selectedArray;
	}

	/**
	 * 根据被选择的行位置删除数据
	 */
	public void removeDatasBySelectPositions() {
		// The list is cloned so that sorting does not reorder the helper's list, then sorted
		// largest first so each removal leaves lower indexes in place. Example: selected [1,3]
		// removes row 3, then row 1; in the other order, the second removal would hit the row that
		// was at 4.
		if (getSelecedPositionArray() != null) {
			// 首先倒序删除数据
			ArrayList<Integer> removePositions = (ArrayList<Integer>) getSelecedPositionArray()
					.clone();
			Collections.sort(removePositions, new Comparator<Integer>() {
				public int compare(Integer i1, Integer i2) {
					if (i1 > i2)
						return -1;
					else if (i1 == i2)
						return 0;
					else
						return 1;
				}
			});

			for (int position : removePositions) {
				// super is called so the per-row helper update in removeData(int) is skipped; the
				// helpers are adjusted once below instead.
				super.removeData(position);
			}

			// Working from the largest position down, each selected entry is dropped, so the
			// current helper ends with no selection.
			curSelectableHelper.removePositions(getSelecedPositionArray());
			if (curSelectableHelper != getDefaultSelectableHelper()) {
				getDefaultSelectableHelper().removePositions(removePositions);
			}
		}

	}

	@Override
	public void removeData(int position) {
		// Each helper drops the selection at this position and moves later positions down by one.
		// Example: selected [2,5] and removing 2 leaves [4].
		curSelectableHelper.removePosition(position);
		if (curSelectableHelper != getDefaultSelectableHelper()) {
			getDefaultSelectableHelper().removePosition(position);
		}
		super.removeData(position);
	}

	@Override
	public void removeData(T data) {
		ArrayList<T> datas = getDatas();
		if (datas != null && datas.size() > 0) {
			// If data is absent, indexOf gives -1 and no selection changes.
			int position = datas.indexOf(data);
			if (position != -1) {
				// As in removeData(int), the matching selection goes and the positions after it
				// shift down, in the default helper too.
				curSelectableHelper.removePosition(position);
				if (curSelectableHelper != getDefaultSelectableHelper()) {
					getDefaultSelectableHelper().removePosition(position);
				}
			}
		}
		super.removeData(data);
	}

	/**
	 * 定义可以被选择的行的开始位置
	 * 
	 * @return
	 */
	@Override
	public abstract int firstSelectableItemPosition();

	/**
	 * 定义有多少行可以被选择
	 * 
	 * @return
	 */
	@Override
	public abstract int getSelectableItemCount();

}
