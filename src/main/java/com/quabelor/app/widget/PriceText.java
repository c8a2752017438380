/*
 * TextView for prices: setPrice writes the amount with a yuan sign and two decimals.
 */
package com.quabelor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 价格文本, shows an amount as "¥12.50".
 */
public class PriceText extends TextView {

	public PriceText(Context context) {
		super(context);
	}

	public PriceText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPrice(float price) {
		// Locale.US keeps the decimal dot; 3.456f becomes ¥3.46.
		setText(String.format(Locale.US, "¥%.2f", price));
	}
}
