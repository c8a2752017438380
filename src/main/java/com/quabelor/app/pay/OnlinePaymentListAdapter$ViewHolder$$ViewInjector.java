/*
 * Binds each of the four fields of OnlinePaymentListAdapter.ViewHolder to its view by id through
 * ButterKnife's Finder, and reset sets them back to null.
 */
package com.quabelor.app.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabelor.app.R;

public class OnlinePaymentListAdapter$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final OnlinePaymentListAdapter.ViewHolder target, Object source)
    {
	View view;
	// findRequiredView fails when the id is absent, and the quoted text names the field in that
	// error.
	view = finder.findRequiredView(source, R.id.ic_item, "field 'ic_item'");
	target.ic_item = (ImageView) view;
	view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
	target.tv_title = (TextView) view;
	view = finder.findRequiredView(source, R.id.cb_select_item, "field 'cb_select_item'");
	target.cb_select_item = (CheckBox) view;
	view = finder.findRequiredView(source, R.id.tv_recommend_pay, "field 'tv_recommend_pay'");
	target.tv_recommend_pay = (TextView) view;
    }

    /**
     * Clearing the fields lets the holder drop its references to the row's views.
     */
    public static void reset(OnlinePaymentListAdapter.ViewHolder target)
    {
	target.ic_item = null;
	target.tv_title = null;
	target.cb_select_item = null;
	target.tv_recommend_pay = null;
    }
}
