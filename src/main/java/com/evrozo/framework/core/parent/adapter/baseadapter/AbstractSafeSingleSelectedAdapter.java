/*
 * Tracks at most one selected data position in a single int, where -1 means none. The three
 * mutators subtract the header count first; isSelected compares the value as given. Removing a row
 * clears the selection if that row was selected, or moves it up by one if the row was before it.
 */
package com.evrozo.framework.core.parent.adapter.baseadapter;

import android.content.Context;

import com.evrozo.framework.core.parent.adapter.baseadapter.select.Selectable;

import java.util.ArrayList;

/**
 * 可选行的适配器的基类，支持安全的添加和删除数据的操作
 * 
 * @param <T>
 */
abstract class AbstractSafeSingleSelectedAdapter<T> extends AbstractSafeAdapter<T>
		implements Selectable {
	/**
	 * Means no row is selected.
	 */
	private static final int Default_SelectedPosition = -1;
	private int mCurSelectedPosition = Default_SelectedPosition;

	public AbstractSafeSingleSelectedAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public void toggleItemSelect(int position, int headerViewsCount) {
		// Example: position 3 with one header is data row 2; toggling it again clears the
		// selection.
		position = position - headerViewsCount;
		if (position == mCurSelectedPosition) {
			mCurSelectedPosition = Default_SelectedPosition;
		} else {
			mCurSelectedPosition = position;
		}
		notifyDataSetChanged();
	}

	@Override
	public void selectItem(int position, int headerViewsCount) {
		position = position - headerViewsCount;
		// Nothing checks that the position is in range, and the list is not refreshed.
		mCurSelectedPosition = position;
	}

	@Override
	public void cancelItemSelect(int position, int headerViewsCount) {
		position = position - headerViewsCount;
		if (position == mCurSelectedPosition) {
			mCurSelectedPosition = Default_SelectedPosition;
		}
	}

	@Override
	public boolean isSelected(int position) {
		return mCurSelectedPosition == position;
	}

	public int getCurSelecedPosition() {
		return mCurSelectedPosition;
	}

	@Override
	public void removeData(int position) {
		// A selection equal to the removed position is cleared; a selection after it moves up
		// with its row.
		if (mCurSelectedPosition == position) {
			mCurSelectedPosition = Default_SelectedPosition;
		} else if (position >= 0 && position < mCurSelectedPosition) {
			mCurSelectedPosition--;
		}
		super.removeData(position);
	}

	@Override
	public void removeData(T data) {
		ArrayList<T> datas = getDatas();
		if (datas != null && datas.size() > 0) {
			int position = datas.indexOf(data);
			// If the data is absent, indexOf gives -1, which only matches when nothing is
			// selected, so the state does not change.
			if (mCurSelectedPosition == position) {
				mCurSelectedPosition = Default_SelectedPosition;
			} else if (position >= 0 && position < mCurSelectedPosition) {
				mCurSelectedPosition--;
			}
		}
		super.removeData(data);
	}

}
