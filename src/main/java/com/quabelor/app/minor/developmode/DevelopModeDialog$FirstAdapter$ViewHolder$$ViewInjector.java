/*
 * Binds the three views of a first-list row holder by their ids, where findRequiredView uses the
 * quoted field name when an id is absent; reset nulls those fields.
 */
package com.quabelor.app.minor.developmode;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabelor.app.R;

public class DevelopModeDialog$FirstAdapter$ViewHolder$$ViewInjector {

  public static void inject(ButterKnife.Finder finder,
      DevelopModeDialog.FirstAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.v_bottom_divider, "field 'vBottomDivider'");
    target.vBottomDivider = view;
    view = finder.findRequiredView(source, R.id.v_divider_right, "field 'vDividerRight'");
    target.vDividerRight = view;
  }

  /**
   * Clears the same three fields that inject sets, so the holder stops referencing the row's
   * views.
   */
  public static void reset(DevelopModeDialog.FirstAdapter.ViewHolder target) {
    target.tvName = null;
    target.vBottomDivider = null;
    target.vDividerRight = null;
  }
}
