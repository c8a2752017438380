/*
 * Injection runs inside the super constructor, before the subclass's field initializers, so an
 * explicit initializer on an injected field overwrites the injected view.
 */
package com.evrozo.framework.core.parent.viewholder;

import android.view.View;

import com.evrozo.framework.core.inject.FacadeInjector;

/**
 * 列表ViewHolder父类：构造时从给定的view注入子类的@InjectView字段
 */
public abstract class FreeHandInjectableViewHolder {

    public FreeHandInjectableViewHolder(View view) {
        FacadeInjector.injectView(this, view);
    }

}
