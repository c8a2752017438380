/*
 * Shows a refresh panel while the device has no network and hides it when it does, and can swap
 * visibility with another view named by an XML attribute. Construction inflates the panel and
 * wires its refresh button. Attaching to a window finds the other view and sets the first state. A
 * refresh while online hides the panel, calls the registered listener, then schedules a message
 * that checks connectivity again two seconds later.
 */
package com.quabelor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evrozo.framework.core.parent.delegate.handler.Handler;
import com.evrozo.framework.core.util.FreeHandNetWorkUtil;
import com.quabelor.uiframework.R;

public class NoNetworkView extends LinearLayout
{
	private static int msg_update_view = 0;
	private static long delayTimeMillis = 2000;

	/**
	 * When the delayed update message arrives, checks connectivity again and shows or hides the
	 * panel to match.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == msg_update_view)
			{
				if (FreeHandNetWorkUtil.isNetworkAvailable(getContext()))
				{
					hide();
				}
				else
				{
					show();
				}
			}
		}
	};
	private Button bt_refresh;
	private OnBtnRefreshClickListener onBtnRefreshClickListener;
	private View toggleView;
	/**
	 * Resource id of the view to swap with, or -1 when the attribute is absent.
	 */
	private int toggleViewId;

	public NoNetworkView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(attrs);
	}

	public NoNetworkView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(attrs);
	}

	private void initView(AttributeSet attrs)
	{
		setId(R.id.no_network_view);

		TypedArray params = getContext().obtainStyledAttributes(attrs,
				R.styleable.NoNetworkView);

		toggleViewId = params.getResourceId(
				R.styleable.NoNetworkView_toggleview, -1);
		params.recycle();

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout's own layout_ attributes are not applied; the result is
		// then added as a child.
		View contentView = inflater.inflate(R.layout.no_network_view, null);
		bt_refresh = (Button) contentView.findViewById(R.id.bt_refresh);

		bt_refresh.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (FreeHandNetWorkUtil.isNetworkAvailable(getContext()))
				{
					// Without a listener, a click while online does nothing and the panel stays
					// visible.
					if (onBtnRefreshClickListener != null)
					{
						hide();
						onBtnRefreshClickListener.onClick(v);
						handler.sendEmptyMessageDelayedAfterRemove(
								msg_update_view, delayTimeMillis);
					}
				}
				else
				{
					showNoNetWorkToast();
				}
			}
		});

		setGravity(Gravity.CENTER);
		addView(contentView);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		View view = (View) getParent();
		// The other view is searched for only within the parent's subtree. Until the view is
		// attached, show and hide leave it alone.
		if (view != null && toggleViewId != -1)
		{
			toggleView = view.findViewById(toggleViewId);
		}

		if (FreeHandNetWorkUtil.isNetworkAvailable(getContext()))
		{
			hide();
		}
		else
		{
			show();
		}
	}

	public void setOnBtnRefreshClickListener(
			OnBtnRefreshClickListener onBtnRefreshClickListener)
	{
		this.onBtnRefreshClickListener = onBtnRefreshClickListener;
	}

	public interface OnBtnRefreshClickListener
	{
		void onClick(View v);
	}

	/**
	 * Keeps this panel and the other view in opposite visibility states.
	 */
	public void show()
	{
		setVisibility(View.VISIBLE);
		if (toggleView != null)
		{
			toggleView.setVisibility(View.GONE);
		}
	}

	public void hide()
	{
		setVisibility(View.GONE);
		if (toggleView != null)
		{
			toggleView.setVisibility(View.VISIBLE);
		}
	}

	private void showNoNetWorkToast()
	{
		Toast.makeText(
				getContext(),
				getContext().getResources().getString(R.string.no_network_toast),Toast.LENGTH_SHORT).show();
	}
}
