/*
 * Binds the name text, group-name text and divider views of a city row into a
 * CityAdapter.ViewHolder by id, and reset sets them back to null. findRequiredView gets a field
 * description for each view, which it can use when a view is not found.
 */
package com.quabelor.app.community;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabelor.app.R;

public class CityAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CityAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
    target.tv_group_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_child_divider, "field 'common_child_divider'");
    target.common_child_divider = view;
  }

  public static void reset(CityAdapter.ViewHolder target) {
    target.tv_name = null;
    target.tv_group_name = null;
    target.common_child_divider = null;
  }
}
