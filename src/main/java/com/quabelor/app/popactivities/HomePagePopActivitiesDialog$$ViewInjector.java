/*
 * Binds the dialog's web_content field to the required R.id.web_content view found in the given
 * source; reset sets the field back to null.
 */
package com.quabelor.app.popactivities;

import android.view.View;

import butterknife.ButterKnife;

import com.quabelor.app.R;
import com.quabelor.app.web.YiniuWebView;

public class HomePagePopActivitiesDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quabelor.app.popactivities.HomePagePopActivitiesDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_content, "field 'web_content'");
    target.web_content = (YiniuWebView) view;
  }

  public static void reset(com.quabelor.app.popactivities.HomePagePopActivitiesDialog target) {
    target.web_content = null;
  }
}
