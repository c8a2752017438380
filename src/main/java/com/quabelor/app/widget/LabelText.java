/*
 * Shows a label followed by a content string in one text view, and can give the content part its
 * own color and pixel size. XML attributes or the setters fill the fields, and each change
 * rebuilds the whole spannable text through updateText.
 */
package com.quabelor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.evrozo.framework.core.util.FreeHandStringUtil;
import com.quabelor.app.R;

public class LabelText extends TextView {
	int contentTextColor = Color.WHITE;
	/**
	 * -1 means no size span is applied to the content.
	 */
	int contentTextSize = -1;
	String contentText = "";
	String labelText = "";
	boolean isneedcolon = true;

	/**
	 * Unlike the attribute constructor, this one never calls updateText, so the text stays empty
	 * until a setter runs.
	 */
	public LabelText(Context context) {
		super(context);
	}

	public LabelText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray params = context.obtainStyledAttributes(attrs,
				R.styleable.LabelText);
		isneedcolon = params.getBoolean(R.styleable.LabelText_needcolon, true);
		contentTextColor = params.getColor(
				R.styleable.LabelText_contentTextColor, Color.WHITE);
		contentTextSize = params.getDimensionPixelSize(
				R.styleable.LabelText_contentTextSize, -1);
		labelText = FreeHandStringUtil.nullStrToEmpty(params
				.getString(R.styleable.LabelText_labelText));
		contentText = FreeHandStringUtil.nullStrToEmpty(params
				.getString(R.styleable.LabelText_contentText));
		setGravity(Gravity.CENTER_VERTICAL);
		updateText();
		params.recycle();
	}

	public LabelText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void updateText() {
		SpannableString ss;
		int labelTextLength;
		if (isneedcolon) {
			// The colon is padded with spaces, all three styled as label.
			ss = new SpannableString(labelText + " : " + contentText);
			// Three extra characters cover the separator. With label "Name" and content "Bob" the
			// text is "Name : Bob", and the spans cover indices 7 to 10.
			labelTextLength = labelText.length() + 3;
		} else {
			ss = new SpannableString(labelText + contentText);
			labelTextLength = labelText.length();
		}
		// The length check skips the spans when the content is empty.
		if (contentTextColor != -1 && ss.length() > labelTextLength) {
			ss.setSpan(new ForegroundColorSpan(contentTextColor),
					labelTextLength, ss.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (contentTextSize != -1 && ss.length() > labelTextLength) {
			ss.setSpan(new AbsoluteSizeSpan(contentTextSize), labelTextLength,
					ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// Runs before setText, so an override can add spans that are then displayed.
		onSpannableTextCreated(ss);
		
		setText(ss);
	}
	
	/**
	 * 当SpannableText创建时调用
	 * 
	 * @param ss
	 */
	protected void onSpannableTextCreated(SpannableString ss) {
		
	}

	public void setContentText(String contentText) {
		// A null here is concatenated as the text "null", while the XML path turns null into an
		// empty string.
		this.contentText = contentText;
		updateText();
	}

	public void setLabelText(String labelText) {
		this.labelText = labelText;
		updateText();
	}

	public void setContentTextColor(int color) {
		contentTextColor = color;
		updateText();
	}

	public String getLabelText() {
		// Returns the same prefix that updateText leaves unstyled.
		return isneedcolon ? labelText + " : " : labelText;
	}
}
