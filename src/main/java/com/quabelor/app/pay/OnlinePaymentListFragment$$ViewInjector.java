/*
 * Binds the three views the online payment fragment uses: inject looks up the list, the price text
 * and the confirm button by id in the given source and casts each into the matching field, while
 * reset sets those same fields back to null.
 */
package com.quabelor.app.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quabelor.app.R;
import com.quabelor.app.widget.PriceText;

public class OnlinePaymentListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OnlinePaymentListFragment target, Object source) {
    View view;
    // The description string names the field in the error that ButterKnife raises when a required
    // view is missing.
    view = finder.findRequiredView(source, android.R.id.list, "field 'list'");
    target.list = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_real_pay, "field 'tv_real_pay'");
    target.tv_real_pay = (PriceText) view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = (Button) view;
  }

  public static void reset(OnlinePaymentListFragment target) {
    target.list = null;
    target.tv_real_pay = null;
    target.btn_confirm = null;
  }
}
