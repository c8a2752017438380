/*
 * Dialog with an expandable list of string groups and their children, plus a cancel button and an
 * OK button. The constructor fills the adapter with group data, child data and a map from group
 * name to selected child position, then sets the layout. Setting the layout triggers
 * onContentChanged, which binds the buttons, attaches the adapter and expands every group. Tapping
 * a child records it as that group's selection in the adapter's map, and getSelectPositions hands
 * that map back to the caller.
 */
package com.quabelor.app.parent.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quabelor.app.listener.OnButtonClickListener;
import com.quabelor.uiframework.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 可扩展列表的Dialog
 */
public class YiniuExpandListDialog extends YiniuDialog implements ExpandableListView.OnChildClickListener {
	
	public TextView btn_cancel,btn_ok;
	
	private ExpandableListView list;
	
	private OnButtonClickListener OnButtonClickListener;
	
	private boolean isDismiss = true;
	
	private YiniuExpandListAdapter adapter ;
	
	public YiniuExpandListDialog(Context context,ArrayList<String> groupDatas,ArrayList<ArrayList<String>> childDatas,HashMap<String,Integer> curSelectPositions) {
		super(context);
		
		adapter = new YiniuExpandListAdapter(getContext());
		adapter.setGroupDatas(groupDatas);
		adapter.setChildsDatas(childDatas);
		adapter.setCurSelectPostions(curSelectPositions); //必须先设置数据，再将这个设置到list中去，如果顺序颠倒则列表则为默认position的高亮
		
		// This must come after the adapter is created: setContentView triggers onContentChanged,
		// which passes the adapter field to the list, so reversing the order would give the list a
		// null adapter.
		setContentView(R.layout.yiniu_expand_list_dialog_theme_1);
		init();
	}
	
	
	private void init() {}
	

// ----------------------------------- 监听器 ---------------------------------------
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		if (btn_cancel == null) {
			throw new RuntimeException("Your content must have a TextView whose id attribute is 'R.id.btn_cancel'");
		}
		
		btn_ok = (TextView) findViewById(R.id.btn_ok);
		if (btn_ok == null) {
			throw new RuntimeException("Your content must have a TextView whose id attribute is 'R.id.btn_ok'");
		}
		
		// Unlike the buttons, the list has no null check, so a layout without this id fails on the
		// next line.
		list=(ExpandableListView) findViewById(R.id.dialog_content_list);
		list.setAdapter(adapter);
		list.setOnChildClickListener(this);
		// A transparent selector removes the default press highlight, which leaves the selection
		// display to the adapter.
		list.setSelector(R.color.transparent);
		for (int groupPos = 0; groupPos < adapter.getGroupCount(); groupPos++) { // 设置所有组都展开
			list.expandGroup(groupPos,false);
		}
		
	}
	
	/**
	 * Buttons get their click handlers only once this is called; OK dismisses only while isDismiss
	 * is true, and cancel always dismisses.
	 */
	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.OnButtonClickListener = listener;
		if (btn_ok!=null) {
			btn_ok.setOnClickListener(mOKClickListener);
		}
		if (btn_cancel!=null) {
			btn_cancel.setOnClickListener(mCancelClickListener);
		}
	}
	
	private View.OnClickListener mCancelClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onCancelButtonClick(v);
			hideSoftInputMethed(v);
			if (OnButtonClickListener!=null) {
				OnButtonClickListener.onCancelButtonClick(v);
			}
			dismiss();
		}
	};
	private View.OnClickListener mOKClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onOKButtonClick(v);
			hideSoftInputMethed(v);
			if (OnButtonClickListener!=null) {
				OnButtonClickListener.onOKButtonClick(v);
			}
			if (isDismiss) {
				dismiss();
			}
		}
	};
	
	protected void onOKButtonClick(View v) {
		
	}

	protected void onCancelButtonClick(View v) {
		
	}
	
	public void setCancelBtnText(int strResId) {
		btn_cancel.setText(strResId);
	}
	
	public void setCancelBtnText(String str) {
		btn_cancel.setText(str);
	}
	
	public void setOKBtnText(String str) {
		btn_ok.setText(str);
	}
	
	public void setOKBtnText(int strResId) {
		btn_ok.setText(strResId);
	}
	
	public void setOKBtnVisibility(boolean visibility) {
		btn_ok.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}
	
	public void setCancelBtnVisibility(boolean visibility) {
		btn_cancel.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}
	
	
	
	/**
	 * 禁止点击按钮后自动关闭（默认为自动关闭）
	 * @param isDismiss （true：关闭，false：不关闭）
	 */
	public void setDismiss(boolean isDismiss) {
		this.isDismiss = isDismiss;
	}

	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		
		//设置当前选中的项的position
		HashMap<String, Integer> curSelectPostions = adapter.getCurSelectPostions();
		// The map is keyed by group name, so groups with equal names share one entry. For example,
		// tapping child 2 under group "Size" stores Size→2 and replaces any earlier choice.
		// Without a map nothing is recorded, but the list is still refreshed.
		if (curSelectPostions!=null) {
			String groupName = adapter.getGroup(groupPosition);
			if (groupName!=null ) {
				curSelectPostions.put(groupName, childPosition);
			}
		}
		
		adapter.notifyDataSetChanged();
		Log.i("测试", "groupPosition:"+groupPosition+",childPosition:"+childPosition);
		// Returning false reports the click to the ExpandableListView as not handled.
		return false;
	}
	
	/**
	 * Returns the adapter's map, which holds the initial selections updated by every child tap
	 * since construction.
	 */
	public HashMap<String, Integer> getSelectPositions(){
		return adapter.getCurSelectPostions();
	}
	
}
