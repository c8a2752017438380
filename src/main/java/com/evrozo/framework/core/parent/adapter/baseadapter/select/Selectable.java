/*
 * Operations for selectable rows; the three mutators take a list position plus a header count, and
 * isSelected takes a position.
 */
package com.evrozo.framework.core.parent.adapter.baseadapter.select;

/**
 * 定义可选行的几个操作
 * 
 *
 */
public interface Selectable {

	public void toggleItemSelect(int position,int headerViewsCount);
	
	public void selectItem(int position,int headerViewsCount);
	
	public void cancelItemSelect(int position,int headerViewsCount);

	public boolean isSelected(int position);
	


}
