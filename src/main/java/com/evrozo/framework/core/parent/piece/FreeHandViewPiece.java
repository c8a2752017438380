/*
 * View piece that keeps its parent's delegate setup and marks both inner hooks final. It declares
 * the component helper interface but, unlike ViewPiece, defines none of its methods itself.
 */
package com.evrozo.framework.core.parent.piece;

import android.app.Activity;
import android.view.View;

import com.evrozo.framework.core.parent.IFreeHandComponentHelper;

/**
 * 实现组件帮助接口的ViewPiece类
 */
public abstract class FreeHandViewPiece extends DelegateViewPiece implements IFreeHandComponentHelper {

    public FreeHandViewPiece(Activity activity) {
        super(activity);
    }

    @Override
    final void onViewCreatedInner(View contentView) {
        super.onViewCreatedInner(contentView);
    }

    @Override
    final void onViewBindedInner(View contentView) {
        super.onViewBindedInner(contentView);
    }
}
