/*
 * Click listener whose onClick does nothing unless a subclass overrides it.
 */
package com.quabelor.app.listener;

import android.view.View;

public class YiniuOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

}
