/*
 * Single-choice list dialog over strings, with a cancel button and an OK button. The constructor
 * builds the adapter with the data, the initial selected position and an item view type, and
 * stores it in the field. It then sets the layout, so onContentChanged can bind the buttons, the
 * optional footer views and the list. Tapping a row moves the adapter's selection and forwards the
 * click. Item view type 2 gives a white window background, closes the dialog 400 ms after a row
 * tap and restores the initial selection through reset on each show.
 */
package com.quabelor.app.parent.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabelor.app.listener.OnButtonClickListener;
import com.quabelor.uiframework.R;

import java.util.ArrayList;

/**
 * 有列表的Dialog
 * 
 */
public class YiniuListDialog extends YiniuDialog implements AdapterView.OnItemClickListener {
	
	public TextView btn_cancel,btn_ok;
	
	private View footer_containner,common_divider;
	
	private ListView list;
	
	private AdapterView.OnItemClickListener OnItemClickListener;
	
	private OnButtonClickListener OnButtonClickListener;
	
	private boolean isDismiss = true;
	
	private YiniuListAdapter adapter;
	
	private int firstInitPosition;
	
	public YiniuListDialog(Context context,ArrayList<String> listdata,int curSelectPosition) {
		// Defaults the item view type to 1, which gets neither the auto-close nor the selection
		// reset.
		this(context,listdata,curSelectPosition,1);
	}
	
	public YiniuListDialog(Context context,ArrayList<String> listdata,int curSelectPosition,int ItemViewType) {
		super(context);
		YiniuListAdapter adapter = new YiniuListAdapter(getContext(),ItemViewType);
		adapter.setDatas(listdata);
		adapter.setCurSelectPostion(curSelectPosition); //必须先设置数据，再将这个设置到list中去，否则列表则为默认position的高亮
		firstInitPosition=curSelectPosition;
		// This must run before setContentView, because onContentChanged passes the adapter field
		// to the list.
		setListAdapter(adapter);
		
		setContentView(R.layout.yiniu_list_dialog_theme_1);
		init();
		if (ItemViewType==2) { // 第二种列表样式使用白色背景
			getWindow().setBackgroundDrawableResource(android.R.color.white);
		}
	}
	
	public void setListAdapter(YiniuListAdapter adapter){
		this.adapter=adapter;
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
		
		// The footer container and the divider may be absent; show(boolean) checks both for null.
		footer_containner=findViewById(R.id.footer_containner);
		common_divider=findViewById(R.id.common_divider);
		list=(ListView) findViewById(R.id.dialog_content_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setSelector(R.color.transparent);
	}
	
	/**
	 * Buttons respond only after this call; OK closes only while isDismiss is true, and cancel
	 * always closes.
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

	/**
	 * Bound to the thread that builds the dialog, and used to delay the auto-close of type-2
	 * lists.
	 */
	final Handler mHandler = new Handler();
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selection is updated before the outer listener runs, so getSelectPosition called
		// inside that listener already returns the tapped row.
		adapter.setCurSelectPostion(position);
		adapter.notifyDataSetChanged();
		if (OnItemClickListener!=null) {
			OnItemClickListener.onItemClick(parent, view, position, id);
		}
		if (adapter.getItemViewType()==2) {
			// For example, tapping row 5 moves the highlight to 5, the outer listener sees
			// position 5, and the dialog dismisses 400 ms later with the new highlight shown.
			mHandler.postDelayed(mDelayDismiss, 400);
		}
	}
	
	final Runnable mDelayDismiss=new Runnable() {
		public void run(){
			dismiss();
		}
	};
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.OnItemClickListener=listener;
	}
	
	public int getSelectPosition() {
		return adapter.getCurSelectPostion();
	}
	
	/**
	 * 显示，此方法专为有些地方可能不用底部栏
	 */
	public void show(boolean isShowBottombar) {
		// The footer visibility set here lasts until it is changed again; the plain show() leaves
		// it as it is.
		if (footer_containner!=null) {
			footer_containner.setVisibility(isShowBottombar ? View.VISIBLE : View.GONE);
		}
		if (common_divider!=null) {
			common_divider.setVisibility(isShowBottombar ? View.VISIBLE : View.GONE);
		}
		show();
	}
	
	
	/**
	 * The base show calls this method. For type 2, a dialog built with position 3 and last tapped
	 * at 5 is set back to 3 before each show, while type 1 keeps the last tapped row.
	 */
	protected void reset() {
		if (adapter.getItemViewType()==2) { //列表点击时显示与第一次初始化时同步
			adapter.setCurSelectPostion(firstInitPosition);
			adapter.notifyDataSetChanged();
		}
	}
	
}
