/*
 * Gives fragments a shared title bar: after the base view setup it looks up the title bar views by
 * fixed ids, wires the clickable ones to a single listener, and offers setters for text,
 * visibility and icons. Clicks come back through that listener, which maps the view id to one of
 * three overridable hooks for the right, left and center sides. Any view field stays null when the
 * inflated layout lacks that id, so each setter checks for null and does nothing; calling a setter
 * before onViewCreated has the same no-op effect.
 */
package com.quabelor.app.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelor.app.listener.OnRepeatClickListener;
import com.quabelor.app.parent.fragment.AbstractCallBackFragment;
import com.quabelor.uiframework.R;

/**
 * 标题栏的模板类，需要使用标题栏的Fragment可以继承该类，使用后调用基类初始化布局。（用于继承fragment）
 * <p>
 * 里面包含两个按钮，一个图片按钮，一个文本按钮. </p>
 */
public class YiniuTitlebarFragment extends AbstractCallBackFragment {

	protected TextView tv_title_bar_text;

	protected View iv_title_bar_right;
	protected View iv_title_bar_left;
	protected View iv_title_bar_center;

	protected TextView tv_title_bar_right;

	protected TextView tv_title_bar_left;

	protected View view_title_bar_divider;

	protected View btn_title_bar_left;
	protected View btn_title_bar_right;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tv_title_bar_text = (TextView) findViewById(R.id.tv_title_bar_text);
		iv_title_bar_right = findViewById(R.id.iv_title_bar_right);
		iv_title_bar_left = findViewById(R.id.iv_title_bar_left);
		iv_title_bar_center = findViewById(R.id.iv_title_bar_center);
		tv_title_bar_right = (TextView) findViewById(R.id.tv_title_bar_right);
		tv_title_bar_left = (TextView) findViewById(R.id.tv_title_bar_left);
		view_title_bar_divider = findViewById(R.id.view_title_bar_divider);
		btn_title_bar_left = findViewById(R.id.btn_title_bar_left);
		btn_title_bar_right = findViewById(R.id.btn_title_bar_right);

		// Seven views share one listener, each registered only if the layout has it; the title
		// text and the divider get no click handling here.
		if (iv_title_bar_right != null) {
			iv_title_bar_right.setOnClickListener(onclickListener);
		}

		if (iv_title_bar_left != null) {
			iv_title_bar_left.setOnClickListener(onclickListener);
		}

		if (btn_title_bar_right != null) {
			btn_title_bar_right.setOnClickListener(onclickListener);
		}

		if (btn_title_bar_left != null) {
			btn_title_bar_left.setOnClickListener(onclickListener);
		}

		if (iv_title_bar_center != null) {
			iv_title_bar_center.setOnClickListener(onclickListener);
		}

		if (tv_title_bar_right != null) {
			tv_title_bar_right.setOnClickListener(onclickListener);
		}

		if (tv_title_bar_left != null) {
			tv_title_bar_left.setOnClickListener(onclickListener);
		}
	}

	/**
	 * Does nothing when the layout has no title text view or onViewCreated has not run yet.
	 */
	protected void setTitleBarText(String title) {
		if (tv_title_bar_text != null) {
			tv_title_bar_text.setText(title);
		}
	}

	protected void setTitleBarText(int resid) {
		if (tv_title_bar_text != null) {
			tv_title_bar_text.setText(resid);
		}
	}
	
	protected void setTitleBarRightTextViewText(String text) {
		if (tv_title_bar_right != null) {
			tv_title_bar_right.setText(text);
		}
	}
	
	protected void setTitleBarRightTextViewText(int resid) {
		if (tv_title_bar_right != null) {
			tv_title_bar_right.setText(resid);
		}
	}

	protected void setTitleBarLeftTextViewText(String text) {
		if (tv_title_bar_left != null) {
			tv_title_bar_left.setText(text);
		}
	}

	protected void setTitleBarLeftTextViewText(int resid) {
		if (tv_title_bar_left != null) {
			tv_title_bar_left.setText(resid);
		}
	}

	/**
	 * Buttons are hidden with INVISIBLE, so they keep their layout space, whereas the text view
	 * setters below use GONE and give the space up.
	 */
	protected void setTitleBarRightBtnVisible(boolean visible) {
		if (btn_title_bar_right != null) {
			btn_title_bar_right.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	protected void setTitleBarRightTextViewVisible(boolean visible) {
		if (tv_title_bar_right != null) {
			tv_title_bar_right.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	protected void setTitleBarLeftTextViewVisible(boolean visible) {
		if (tv_title_bar_left != null) {
			tv_title_bar_left.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Changes the icon of the right image view, not of btn_title_bar_right, and is ignored when
	 * that view is missing or is not an ImageView.
	 */
	protected void setTitleBarRightBtnResource(int resid) {
		if (iv_title_bar_right != null && iv_title_bar_right instanceof ImageView) {
			((ImageView) iv_title_bar_right).setImageResource(resid);
		}
	}

	protected void setTitleBarLeftBtnVisible(boolean visible) {
		if (btn_title_bar_left != null) {
			btn_title_bar_left.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	protected void setTitleBarLeftBtnResource(int resid) {
		if (iv_title_bar_left != null && iv_title_bar_left instanceof ImageView) {
			((ImageView) iv_title_bar_left).setImageResource(resid);
		}
	}

	/**
	 * Empty hooks for subclasses; the right hook fires for the right image, button and text view
	 * alike, and the left hook likewise for the left ones.
	 */
	protected void onTitleBarRightBtnClick(View v) {
	}

	protected void onTitleBarLeftBtnClick(View v) {
	}

	protected void onTitleBarCenterBtnClick(View v) {
	}

	/**
	 * 标题栏按钮点击监听者
	 */
	private OnRepeatClickListener onclickListener = new OnRepeatClickListener() {

		// Being a field initializer, this listener already exists when onViewCreated hands it to
		// the views. Example: a tap on tv_title_bar_right fails the first three tests and reaches
		// onTitleBarRightBtnClick through the fourth.
		@Override
		public void onRepeatClick(View v) {
			// library R.id values are not constant, so no switch here
			int id = v.getId();
			// A view whose id matches none of these tests is ignored.
			if (id == R.id.btn_title_bar_right || id == R.id.iv_title_bar_right) {
				onTitleBarRightBtnClick(v);
			} else if (id == R.id.btn_title_bar_left || id == R.id.iv_title_bar_left) {
				onTitleBarLeftBtnClick(v);
			} else if (id == R.id.iv_title_bar_center) {
				onTitleBarCenterBtnClick(v);
			} else if (id == R.id.tv_title_bar_right) {
				onTitleBarRightBtnClick(v);
			} else if (id == R.id.tv_title_bar_left) {
				onTitleBarLeftBtnClick(v);
			}
		}
	};
}
