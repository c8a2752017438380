/*
 * Keeps the set of selected data positions as an Integer list in the order they were chosen, with
 * no duplicates. select, toggle and cancel subtract the header count, while isSelected and the
 * removal methods take data positions. selectAll fills the range that the callback reports.
 * removePosition shifts later entries down so they still name the same rows.
 */
package com.evrozo.framework.core.parent.adapter.baseadapter;

import com.evrozo.framework.core.parent.adapter.baseadapter.select.Selectable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 一个selectablel助手
 * 
 * 
 */
public class SelectableHelper implements Selectable {
	/**
	 * Kept in selection order; every add path checks indexOf first, so no value appears twice.
	 */
	private ArrayList<Integer> mSelectedPositionArray = new ArrayList<Integer>();
	private SelectableCallback mSelectableCallback;

	public SelectableHelper(SelectableCallback callback) {
		mSelectableCallback = callback;
	}

	@Override
	public void toggleItemSelect(int position, int headerViewsCount) {
		int location = mSelectedPositionArray
				.indexOf(position - headerViewsCount);
		if (location == -1) {
			mSelectedPositionArray.add(position - headerViewsCount);
		} else {
			// location is an index here, so remove(int) drops that entry, not the value.
			mSelectedPositionArray.remove(location);
		}
	}

	@Override
	public void selectItem(int position, int headerViewsCount) {
		if (mSelectedPositionArray.indexOf(position - headerViewsCount) == -1) {
			mSelectedPositionArray.add(position - headerViewsCount);
		}
	}

	@Override
	public void cancelItemSelect(int position, int headerViewsCount) {
		int location = mSelectedPositionArray
				.indexOf(position - headerViewsCount);
		if (location != -1) {
			mSelectedPositionArray.remove(location);
		}
	}

	@Override
	public boolean isSelected(int position) {
		return mSelectedPositionArray.contains(position);
	}

	public void selectAll() {
		// Adds each position from first to first plus count minus one that is not yet present.
		// Example: first 2 and count 3 gives 2, 3 and 4. The callback is asked again on every
		// pass.
		for (int i = mSelectableCallback.firstSelectableItemPosition(); i < mSelectableCallback
				.firstSelectableItemPosition()
				+ mSelectableCallback.getSelectableItemCount(); i++) {
			if (mSelectedPositionArray.contains(i) == false) {
				mSelectedPositionArray.add(i);

			}
		}
	}

	public void cancelSelcetAll() {
		mSelectedPositionArray.clear();

	}

	public int[] getCurSelecedPositions() {
		// A copy, so changes to it do not reach the selection.
		int selededPosition[] = new int[mSelectedPositionArray.size()];
		for (int i = 0; i < mSelectedPositionArray.size(); i++) {
			selededPosition[i] = mSelectedPositionArray.get(i);
		}
		return selededPosition;
	}

	public ArrayList<Integer> getSelecedPositionArray() {
		return mSelectedPositionArray;
	}

	public void removePosition(int position) {
		int location = mSelectedPositionArray.indexOf(position);
		if (location != -1) {
			mSelectedPositionArray.remove(location);
		}
		// Example: [1,4,6] and removing 4 gives [1,5].
		for (int i = 0; i < mSelectedPositionArray.size(); i++) {
			int pos = mSelectedPositionArray.get(i);
			if (pos > position) {
				--pos;
				mSelectedPositionArray.set(i, pos);
			}
		}
	}

	public void removePositions(ArrayList<Integer> positions) {
		// Sorted largest first on a copy. Example: [1,3] removes 3 and then 1, which leaves
		// nothing. Smallest first would shift 3 to 2 and then miss it.
		ArrayList<Integer> sortedPositions = (ArrayList<Integer>) positions.clone();
		Collections.sort(sortedPositions, new Comparator<Integer>() {
			public int compare(Integer i1, Integer i2) {
				if (i1 > i2)
					return -1;
				else if (i1 == i2)
					return 0;
				else
					return 1;
			}
		});

		for (int position : sortedPositions) {
			removePosition(position);
		}
	}

	/**
	 * Supplies the range that selectAll fills.
	 */
	public interface SelectableCallback {
		public int firstSelectableItemPosition();

		public int getSelectableItemCount();
	}
}
