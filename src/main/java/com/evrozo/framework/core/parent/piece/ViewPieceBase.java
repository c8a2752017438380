/*
 * Holds a parent activity and one content view, which comes either from inflating getLayoutResId
 * in createView or from a caller-supplied view in bindView. Each path stores the view, runs the
 * package-private inner hook for framework setup and then the protected callback, so subclass code
 * runs after setup.
 */
package com.evrozo.framework.core.parent.piece;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.freehand.android.R;

/**
 * ViewPiece基类
 */
abstract class ViewPieceBase {


    private Activity activity;
    private View contentView;

    public ViewPieceBase(Activity activity) {
        this.activity = activity;
    }

    public View createView() {
        // Inflated with a null parent, so the root's layout_ attributes are ignored until the
        // caller adds it to a container.
        contentView = LayoutInflater.from(activity).inflate(getLayoutResId(), null);
        onViewCreatedInner(contentView);
        onViewCreated(contentView);
        return contentView;
    }


    public void bindView(View contentview) {
        this.contentView = contentview;
        onViewBindedInner(contentView);
        onViewBinded(contentView);
    }

    abstract void onViewBindedInner(View contentView);

    abstract void onViewCreatedInner(View contentview);


    /**
     * 根据ViewPeace的id来返回布局
     */
    protected int getLayoutResId() {
        return R.layout.viewpiece_should_override;
    }

    /**
     * <b>根据给定ViewPeace的id获取到布局后,在这个回调方法中获取控件，进行事件注册等。</b>
     */
    protected void onViewCreated(View createdView) {

    }


    /**
     * <b>根据给出来的布局进行绑定时，这个回调方法在当绑定控件结束后被触发，此时可以执行控件事件相关设置。</b>
     */
    protected void onViewBinded(View createdView) {

    }

    protected Activity getParentActivity() {
        return this.activity;
    }

    protected View getView() {
        return contentView;
    }

    public void destoryView() {

    }
}
