package com.quabelor.app.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 转轮选择器: the view the wheel listeners report from. Nothing creates one yet, so it adds no
 * members of its own.
 */
public class WheelView extends View {

    /**
     * This is the only constructor, so code that creates one passes an AttributeSet, which may be
     * null.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
