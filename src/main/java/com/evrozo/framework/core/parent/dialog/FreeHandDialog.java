/*
 * Dialog base class that offers the three platform Dialog constructors and one keyboard helper;
 * each constructor passes its arguments unchanged to DelegateDialog.
 */
package com.evrozo.framework.core.parent.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 框架Dialog父类
 */
public abstract class FreeHandDialog extends DelegateDialog {

    public FreeHandDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public FreeHandDialog(Context context, int theme) {
        super(context, theme);
    }

    public FreeHandDialog(Context context) {
        super(context);
    }

    /**
     * Hides the soft keyboard shown for the window of the given view.
     */
    public void hideSoftInputMethed(View v) {
        // The input method service is looked up through the dialog's context; flags 0 put no
        // conditions on hiding.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
