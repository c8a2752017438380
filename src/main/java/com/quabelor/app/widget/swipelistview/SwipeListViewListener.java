/*
 * Callback contract a swipe list can invoke to report item open, close and move events, front and
 * back view clicks, dismissals, reaching the first or last item, and choice-mode changes.
 */
package com.quabelor.app.widget.swipelistview;

public interface SwipeListViewListener {
	public void onOpened(int position, boolean toRight);

	public void onClosed(int position, boolean fromRight);

	public void onListChanged();

	public void onMove(int position, float x);

	public void onStartOpen(int position, int action, boolean right);

	public void onStartClose(int position, boolean right);

	public void onClickFrontView(int position);

	public void onClickBackView(int position);

	/**
	 * The parameter name marks the positions as sorted from high to low.
	 */
	public void onDismiss(int[] reverseSortedPositions);

	public void onFirstListItem();

	public void onLastListItem();

	/**
	 * 选择状态发生变化
	 * @param position
	 * @param selected
	 */
	public void onChoiceChanged(int position, boolean selected);

	/**
	 * 选择状态开始
	 */
	public void onChoiceStarted();

	/**
	 * 选择状态结束
	 */
	public void onChoiceEnded();

	/**
	 * 模式变化
	 * @param choiceMode
	 * @return
	 */
	public int onChangeSwipeMode(int choiceMode);
}
