/*
 * Vertical index bar that draws 27 labels in equal-height slots, highlights the touched one and
 * maps the finger position to a slot. onTouchEvent computes the slot from the y coordinate, stores
 * it in choose and notifies the listener only when the slot changes. onDraw reads choose to decide
 * which label gets the circle and the selected color. Lifting or cancelling the touch resets
 * choose to -1, which clears the highlight.
 */
package com.quabelor.app.community;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母侧边栏: "#" and A-Z from top to bottom, matching City.firstLetter. Touching or sliding over
 * it reports the letter under the finger each time it changes.
 */
public class LetterListView extends View {

	private static final String[] Letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int defaultTextColor = Color.GRAY;
	private int selectedTextColor = Color.WHITE;
	private int selectedTextBgColor = Color.RED;
	/** Index of the touched letter, -1 when not touched. */
	private int choose = -1;

	public LetterListView(Context context) {
		super(context);
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		onTouchingLetterChangedListener = listener;
	}

	/**
	 * @param size text size in px
	 */
	public void setTextSize(int size) {
		paint.setTextSize(size);
		invalidate();
	}

	public void setDefaultTextColor(int color) {
		defaultTextColor = color;
		invalidate();
	}

	public void setSelectedTextColor(int color) {
		selectedTextColor = color;
		invalidate();
	}

	public void setSelectedTextBgColor(int color) {
		selectedTextBgColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each label gets an equal slice of the height: on a 540 px view each slot is 20 px, so
		// label 0 is centered at y 10.
		float itemHeight = (float) getHeight() / Letters.length;
		float x = getWidth() / 2f;
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < Letters.length; i++) {
			float centerY = itemHeight * i + itemHeight / 2;
			if (i == choose) {
				// The touched letter sits on a filled circle.
				paint.setColor(selectedTextBgColor);
				// The radius is half the smaller of slot height and view width, so the circle fits
				// inside both.
				canvas.drawCircle(x, centerY, Math.min(itemHeight, getWidth()) / 2, paint);
				paint.setColor(selectedTextColor);
			} else {
				paint.setColor(defaultTextColor);
			}
			// Ascent is negative and descent positive, so subtracting half their sum moves the
			// baseline down until the glyph is centered on centerY.
			canvas.drawText(Letters[i], x, centerY - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Maps y to a slot: y 105 on a 540 px view gives 105 / 540 * 27 = 5.25, slot 5 ("E");
			// the clamp below keeps drags above or below the view on "#" or "Z".
			int index = (int) (event.getY() / getHeight() * Letters.length);
			index = Math.max(0, Math.min(Letters.length - 1, index));
			if (index != choose) {
				choose = index;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(Letters[index]);
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			invalidate();
			break;
		}
		// Returning true for every event, including the down event, keeps the following move and
		// up events coming to this view.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String letter);
	}
}
