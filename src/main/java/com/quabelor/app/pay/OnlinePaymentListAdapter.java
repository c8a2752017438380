/*
 * List adapter for OnlinePaymentMethod rows with a single selection. selectPos marks the checked
 * row, and getView ticks only that row, fills in the title and icon, and shows the recommend label
 * only for the method whose text equals Weixinpay_Mobile's. Rows are recycled, and each row keeps
 * its ViewHolder in the view tag.
 */
package com.quabelor.app.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.evrozo.framework.core.parent.viewholder.FreeHandInjectableViewHolder;
import com.quabelor.app.R;
import com.quabelor.app.parent.YiniuAdapter;

public class OnlinePaymentListAdapter extends YiniuAdapter<OnlinePaymentMethod>
{
    public OnlinePaymentListAdapter(Context ctx)
    {
	super(ctx);
    }

    /**
     * Starts at 0, so the first row is checked before any selection is made.
     */
    public int selectPos = 0;

    public void setItemSelectPosition(int pos)
    {
	this.selectPos = pos;
	// A full redraw is needed so that the previously checked row is unticked as well.
	notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
	ViewHolder holder = null;
	// A new row is inflated without a parent, and its holder goes into the tag so that recycled
	// rows skip the view lookups.
	if (convertView == null)
	{
	    convertView = LayoutInflater.from(context).inflate(R.layout.online_payment_list_item, null);
	    holder = new ViewHolder(convertView);
	    convertView.setTag(holder);
	}
	else
	{
	    holder = (ViewHolder) convertView.getTag();
	}

	OnlinePaymentMethod item = (OnlinePaymentMethod) getItem(position);

	// Both branches set the state because a recycled row keeps its earlier checked value.
	if (selectPos == position)
	    holder.cb_select_item.setChecked(true);
	else
	    holder.cb_select_item.setChecked(false);

	// With a null item, the title, icon and label keep whatever the recycled row showed before.
	if (item != null)
	{
	    holder.tv_title.setText(item.paymentText);
	    holder.ic_item.setImageResource(item.paymentIcon);

	    // Methods are matched by their text rather than by identity.
	    if (item.paymentText.equals(OnlinePaymentMethod.Weixinpay_Mobile.paymentText))
		holder.tv_recommend_pay.setVisibility(View.VISIBLE);
	    else
		holder.tv_recommend_pay.setVisibility(View.GONE);
	}

	return convertView;
    }

    class ViewHolder extends FreeHandInjectableViewHolder
    {
	@InjectView(R.id.ic_item)
	ImageView ic_item;
	@InjectView(R.id.tv_title)
	TextView  tv_title;
	@InjectView(R.id.cb_select_item)
	CheckBox  cb_select_item;
	@InjectView(R.id.tv_recommend_pay)
	TextView  tv_recommend_pay;

	public ViewHolder(View view)
	{
	    super(view);
	}
    }
}
