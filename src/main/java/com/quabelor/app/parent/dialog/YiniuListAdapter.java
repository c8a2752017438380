package com.quabelor.app.parent.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabelor.app.R;
import com.quabelor.app.parent.YiniuAdapter;

/**
 * YiniuListDialog的列表适配器：文字列表，高亮当前选中的行。
 * itemViewType 1 为默认样式，2 为白色背景
 */
public class YiniuListAdapter extends YiniuAdapter<String> {

	private int itemViewType;

	/**
	 * This defaults to 0, so the first row is red until another position is set. A position
	 * outside the list makes no row red.
	 */
	private int curSelectPostion;

	public YiniuListAdapter(Context context, int itemViewType) {
		super(context);
		this.itemViewType = itemViewType;
	}

	public void setCurSelectPostion(int position) {
		// Rows already on screen keep their colour until they are drawn again.
		curSelectPostion = position;
	}

	public int getCurSelectPostion() {
		return curSelectPostion;
	}

	/**
	 * The list style given at construction; not the per-row view type of BaseAdapter.
	 */
	public int getItemViewType() {
		return itemViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflateConvertView(R.layout.yiniu_list_dialog_item);
		}
		TextView tv = (TextView) convertView;
		tv.setText(getItem(position));
		// Both colours are set every time, because a recycled row may still show the old selection.
		tv.setTextColor(context.getResources().getColor(position == curSelectPostion ? R.color.color_no_1_red : R.color.black));
		// itemViewType is fixed for the adapter, so every row gets the same background and a
		// recycled row needs no reset.
		if (itemViewType == 2) { // 第二种列表样式使用白色背景
			tv.setBackgroundResource(android.R.color.white);
		}
		return convertView;
	}
}
