/*
 * Dialog variant that also turns on injection: each constructor lets the matching parent
 * constructor finish its setup and then calls enableInjectDelegate, so injection happens right
 * after construction.
 */
package com.evrozo.framework.core.parent.dialog;

import android.content.Context;
import android.content.DialogInterface;

public abstract class FreeHandInjectableDialog extends FreeHandDialog {


    public FreeHandInjectableDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        enableInjectDelegate();
    }

    public FreeHandInjectableDialog(Context context, int theme) {
        super(context, theme);
        enableInjectDelegate();
    }

    public FreeHandInjectableDialog(Context context) {
        super(context);
        enableInjectDelegate();
    }

}
