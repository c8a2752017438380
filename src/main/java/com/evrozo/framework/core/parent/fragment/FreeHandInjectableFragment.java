/*
 * Fragment variant that enables injection in onViewCreated after the parent's setup, when
 * getView() returns the new view.
 */
package com.evrozo.framework.core.parent.fragment;

import android.os.Bundle;
import android.view.View;

public abstract class FreeHandInjectableFragment extends FreeHandFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableInjectDelegate();
    }

}
