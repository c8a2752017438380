/*
 * Binds the name text view and toggle button of a SwitchItemAdapter row holder by id, casting each
 * found view to its field type; reset sets both fields back to null.
 */
package com.quabelor.app.minor.developmode.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.quabelor.app.R;

public class SwitchItemAdapter$SwitchViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quabelor.app.minor.developmode.adapter.SwitchItemAdapter.SwitchViewHolder target, Object source) {
    View view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    // The same local is reused for the second lookup. If the first id is missing, the failure
    // stops injection before tbSwitch is set.
    view = finder.findRequiredView(source, R.id.tb_switch, "field 'tbSwitch'");
    target.tbSwitch = (ToggleButton) view;
  }

  public static void reset(com.quabelor.app.minor.developmode.adapter.SwitchItemAdapter.SwitchViewHolder target) {
    target.tvName = null;
    target.tbSwitch = null;
  }
}
