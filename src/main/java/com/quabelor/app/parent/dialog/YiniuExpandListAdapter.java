/*
 * Adapter for an expandable list of text groups with text children: each child row turns red when
 * its index equals the index stored in the selection map under its group's text, and black
 * otherwise.
 */
package com.quabelor.app.parent.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrozo.framework.core.parent.adapter.expandlistadapter.FreeHandExpandListAdapter;
import com.quabelor.app.R;

import java.util.HashMap;

/**
 * YiniuExpandListDialog的适配器：一级、二级都是文字，
 * 每组高亮 curSelectPostions 中以组名为键记录的子项
 */
public class YiniuExpandListAdapter extends FreeHandExpandListAdapter<String, String> {

	/**
	 * Keyed by group text, so groups with equal text share one selection; while null, no child is
	 * red.
	 */
	private HashMap<String, Integer> curSelectPostions;

	public YiniuExpandListAdapter(Context context) {
		super(context);
	}

	/**
	 * The map is kept, not copied, so the dialog's clicks update the caller's map.
	 */
	public void setCurSelectPostions(HashMap<String, Integer> curSelectPostions) {
		this.curSelectPostions = curSelectPostions;
	}

	public HashMap<String, Integer> getCurSelectPostions() {
		return curSelectPostions;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflateConvertView(R.layout.yiniu_expand_list_group_item);
		}
		((TextView) convertView).setText(getGroup(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflateConvertView(R.layout.yiniu_expand_list_child_item);
		}
		TextView tv = (TextView) convertView;
		tv.setText(getChild(groupPosition, childPosition));
		// For a map {"A": 2}, child 2 of group "A" is red and child 2 of any other group is black;
		// a group missing from the map has no red child.
		Integer selected = curSelectPostions != null ? curSelectPostions.get(getGroup(groupPosition)) : null;
		boolean isSelected = selected != null && selected == childPosition;
		// The colour is set on every bind, since a reused row may have been red for another child.
		tv.setTextColor(context.getResources().getColor(isSelected ? R.color.color_no_1_red : R.color.black));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable, or the list never calls onChildClick.
		return true;
	}
}
