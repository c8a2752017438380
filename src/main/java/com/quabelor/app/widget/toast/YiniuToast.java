/*
 * A Toast with a custom inflated layout, handed out as one lazily created static instance so that
 * repeated messages reuse the same toast and only replace its text.
 */
package com.quabelor.app.widget.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quabelor.app.R;

// 自定义的Toast
public class YiniuToast extends Toast implements IToast {

	/**
	 * Created on the first makeToast call and kept afterwards, built from the application context
	 * rather than the caller's.
	 */
	private static IToast toast = null;
	TextView tv_Toast;

	public YiniuToast(Context context) {
		super(context);

		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.common_toast, null);
		tv_Toast = (TextView) v.findViewById(android.R.id.message);

		setView(v);

	}

	private static YiniuToast makeToastInner(Context context,
			CharSequence text, int duration) {
		YiniuToast result = new YiniuToast(context);
		result.setText(text);
		result.setDuration(duration);
		return result;
	}

	/**
	 * The duration is applied only when the shared toast is first created; later calls just
	 * replace the text.
	 */
	public static IToast makeToast(Context context, String msg, int duration) {
		if (toast == null)
			toast = makeToastInner(context.getApplicationContext(), msg, duration);
		toast.setText(msg);
		return toast;

	}

	@Override
	public void setText(CharSequence s) {
		super.setText(s);
		if (tv_Toast != null)
			tv_Toast.setText(s);
	}

}
