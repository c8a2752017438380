/*
 * Binds and clears the dialog's grid: inject finds R.id.grid in the source, failing if it is
 * absent, and assigns it to target.grid; reset sets it back to null.
 */
package com.quabelor.app.share;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.quabelor.app.R;

public class SharePlatformSelectDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quabelor.app.share.SharePlatformSelectDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid, "field 'grid'");
    target.grid = (GridView) view;
  }

  public static void reset(com.quabelor.app.share.SharePlatformSelectDialog target) {
    target.grid = null;
  }
}
