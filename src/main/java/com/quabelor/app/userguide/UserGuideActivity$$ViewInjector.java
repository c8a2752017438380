/*
 * Binds UserGuideActivity's pager field: inject finds the viewpager_splash view through the finder
 * and casts it to ViewPager, and reset sets the field back to null.
 */
package com.quabelor.app.userguide;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.quabelor.app.R;

public class UserGuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quabelor.app.userguide.UserGuideActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_splash, "field 'viewpager_splash'");
    target.viewpager_splash = (ViewPager) view;
  }

  public static void reset(com.quabelor.app.userguide.UserGuideActivity target) {
    target.viewpager_splash = null;
  }
}
