/*
 * Lets an item report whether it can be selected; the multi-select adapter skips items that return
 * false.
 */
package com.evrozo.framework.core.parent.adapter.baseadapter.select;

/**
 * 定义item行能与adapter进行的交互，
 * 
 *
 */
public interface ISelectableItem {
	public boolean canSelect();
	
}
