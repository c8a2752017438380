/*
 * Injectable piece. After the parent hook builds the delegate manager, both final hooks enable
 * injection on the new or bound view. Reversing that order would reach a null manager.
 */
package com.evrozo.framework.core.parent.piece;

import android.app.Activity;
import android.view.View;

/**
 * 可注入类型的ViewPiece
 */
public abstract class FreeHandInjectableViewPiece extends ViewPiece {

    public FreeHandInjectableViewPiece(Activity activity) {
        super(activity);
    }

    @Override
    final void onViewCreatedInner(View contentView) {
        super.onViewCreatedInner(contentView);
        enableInjectDelegate(contentView);
    }

    @Override
    final void onViewBindedInner(View contentView) {
        super.onViewBindedInner(contentView);
        enableInjectDelegate(contentView);
    }
}
