/*
 * Base dialog that restyles its window every time content is set through any of the three
 * setContentView overloads. Each time it applies an enter/exit animation style, a width from the
 * screen utility, a content-wrapping height and bottom-left anchoring.
 */
package com.quabelor.app.parent.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evrozo.framework.core.util.FreeHandScreenUtil;
import com.quabelor.uiframework.R;

/**
 * 动画窗口基类
 */
public class YiniuAnimDialog extends YiniuDialog {
	
	public YiniuAnimDialog(Context context) {
		super(context);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initWindow(0,0);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initWindow(0,0);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initWindow(0,0);
	}
	
	/**
	 * x and y are offsets from the bottom-left corner chosen by the gravity; the setContentView
	 * overrides pass 0,0, which pins the window to that corner.
	 */
	public void initWindow(int x,int y){
		Window window = getWindow();
		window.setWindowAnimations(R.style.Yiniu_Styled_Aminate_Dialog); // 添加动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = (int) FreeHandScreenUtil.getScreenWidthAveragePart(getContext(), 1);
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.x=x;
		wl.y=y;
		wl.gravity=Gravity.BOTTOM | Gravity.LEFT;
		window.setAttributes(wl);
	}

}
