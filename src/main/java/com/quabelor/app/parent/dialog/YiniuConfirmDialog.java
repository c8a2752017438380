/*
 * Message dialog with a cancel button and an OK button, built from a fixed layout. Setting the
 * layout in the constructor triggers onContentChanged, which looks up both buttons and the
 * optional message view and throws at once if a button is missing. A button click runs the
 * protected hook, hides the soft input, notifies the registered listener and then dismisses;
 * setDismiss can turn off dismissal for OK.
 */
package com.quabelor.app.parent.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quabelor.app.listener.OnButtonClickListener;
import com.quabelor.uiframework.R;

/**
 * 	体现框架中中间的dialog(无标题)
 */
public class YiniuConfirmDialog extends YiniuDialog {
	
	public TextView btn_cancel , btn_ok;
	
	private TextView dialog_content_msg;
	
	private OnButtonClickListener OnButtonClickListener;
	
	private boolean isDismiss = true;
	public YiniuConfirmDialog(Context context) {
		super(context);
		// setContentView makes the dialog call onContentChanged, so the button fields are filled
		// before the constructor returns and the text and visibility setters can use them without
		// checks.
		setContentView(R.layout.yiniu_confirm_dialog_theme_1);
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
		
		// The message view is optional: if the layout lacks it, the field stays null and both
		// message setters do nothing.
		dialog_content_msg=(TextView)findViewById(R.id.dialog_content_msg);
	}
	
	/**
	 * Click handlers are attached only here, so the buttons do not respond until this is called. A
	 * null listener still wires them, and clicks then only run the hooks and dismiss.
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
			// Cancel dismisses whatever setDismiss was given.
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
			// After setDismiss(false), the dialog stays open after OK and only the hook and the
			// listener run.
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
	
	public void setDialogContentMessageText(String text){
		if (dialog_content_msg!=null) {
			dialog_content_msg.setText(text);
		}
	}
	
	public void setDialogContentMessageText(int strResId){
		if (dialog_content_msg!=null) {
			dialog_content_msg.setText(strResId);
		}
	}
	
	/**
	 * 禁止点击按钮后自动关闭（默认为自动关闭）
	 * @param isDismiss （true：关闭，false：不关闭）
	 */
	public void setDismiss(boolean isDismiss) {
		this.isDismiss = isDismiss;
	}
	
}
