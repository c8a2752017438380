/*
 * Binds the fragment's two list views from the layout by id and casts them to their field types;
 * inject assigns them and reset nulls them so the fragment stops holding the views.
 */
package com.quabelor.app.community;

import android.view.View;

import butterknife.ButterKnife;

import com.quabelor.app.R;
import com.quabelor.app.widget.sticklistheaderlistview.StickyListHeadersListView;

public class CommunityLocationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.quabelor.app.community.CommunityLocationFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so both ids must exist in the layout passed as
    // source.
    view = finder.findRequiredView(source, R.id.lv_community, "field 'lv_community'");
    target.lv_community = (StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.lv_letter, "field 'lv_letter'");
    target.lv_letter = (LetterListView) view;
  }

  public static void reset(com.quabelor.app.community.CommunityLocationFragment target) {
    target.lv_community = null;
    target.lv_letter = null;
  }
}
