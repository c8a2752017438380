/*
 * Gives an image view a bitmap background and sets its layout height so the bitmap keeps its
 * aspect ratio at a caller-given width.
 */
package com.quabelor.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AutoScaleImageView extends ImageView
{

	public AutoScaleImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public AutoScaleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AutoScaleImageView(Context context)
	{
		super(context);
	}
	
	public void setBackgroundBitmap(Bitmap bitmap,int standardWidth){
		int intrinsicWidth = bitmap.getWidth();
		int intrinsicHeight = bitmap.getHeight();
		// Width-to-height ratio: a 400x200 bitmap gives 2.0, so a standardWidth of 600 yields a
		// height of 300.
		double scale = (double) intrinsicWidth / intrinsicHeight;
		// Layout params must already exist, so call this after the view is placed in a layout.
		ViewGroup.LayoutParams lp = this.getLayoutParams();
		lp.height = (int) (standardWidth / scale);
		this.setLayoutParams(lp);
		// setBackground exists only from API 16 (JELLY_BEAN).
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
		{
			this.setBackgroundDrawable(new BitmapDrawable(getContext()
					.getResources(), bitmap));
		}
		else
		{
			this.setBackground(new BitmapDrawable(getContext().getResources(),
					bitmap));
		}
	}
}
