/*
 * Binds and unbinds the single button of a ButtonItemAdapter row holder: inject looks the view up
 * by id and casts it into btnItem, and reset clears that field again.
 */
package com.quabelor.app.minor.developmode.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.quabelor.app.R;

public class ButtonItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quabelor.app.minor.developmode.adapter.ButtonItemAdapter.ViewHolder target, Object source) {
    // A missing id makes this lookup fail instead of returning null; the description names the
    // field in that failure.
    View view = finder.findRequiredView(source, R.id.btn_item, "field 'btnItem'");
    target.btnItem = (Button) view;
  }

  public static void reset(com.quabelor.app.minor.developmode.adapter.ButtonItemAdapter.ViewHolder target) {
    target.btnItem = null;
  }
}
