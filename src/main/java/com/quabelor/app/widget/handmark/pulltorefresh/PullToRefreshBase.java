package com.quabelor.app.widget.handmark.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.quabelor.app.widget.handmark.pulltorefresh.internal.FlyLoadingLayout;
import com.quabelor.app.widget.handmark.pulltorefresh.internal.LoadingLayout;

/**
 * 下拉刷新: a vertical LinearLayout holding a header LoadingLayout, kept above its top, and the
 * refreshable view. Pulling down while the refreshable view shows its top reveals the header;
 * released past the header's height it refreshes and calls the OnRefreshListener.
 * onRefreshComplete hands the end to the header, which sets the state back to RESET.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** The header moves by the finger's distance divided by this. */
	private static final float Friction = 2.0f;

	public static enum Mode {
		PULL_FROM_START
	}

	public static enum Orientation {
		VERTICAL
	}

	public static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private State mState = State.RESET;
	private OnRefreshListener<T> mOnRefreshListener;
	private int mTouchSlop;
	private float mInitialMotionY;
	private boolean mIsBeingDragged = false;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = createLoadingLayout(context);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its top, so a pull may start. */
	protected abstract boolean isReadyForPull();

	/** The header, a FlyLoadingLayout unless a subclass makes another one. */
	protected LoadingLayout createLoadingLayout(Context context) {
		return new FlyLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/** 刷新完成 */
	public final void onRefreshComplete() {
		if (mState == State.REFRESHING) {
			mHeaderLayout.refreshComplete(this);
		}
	}

	/**
	 * @param params for REFRESHING, params[0] false leaves the header where the pull left it
	 *               instead of showing it whole
	 */
	public final void setState(State state, boolean... params) {
		mState = state;
		switch (state) {
		case RESET:
			mIsBeingDragged = false;
			mHeaderLayout.reset();
			scrollTo(0, 0);
			break;
		case PULL_TO_REFRESH:
			mHeaderLayout.pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			mHeaderLayout.releaseToRefresh();
			break;
		case REFRESHING:
			mHeaderLayout.refreshing();
			if (params.length == 0 || params[0]) {
				scrollTo(0, -mHeaderLayout.getHeight());
			}
			break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The header is measured first and lifted above the top by its own height.
		mHeaderLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		((LayoutParams) mHeaderLayout.getLayoutParams()).topMargin = -mHeaderLayout.getMeasuredHeight();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mInitialMotionY = event.getY();
			mIsBeingDragged = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			checkDragStart(event.getY());
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialMotionY = event.getY();
			return mState != State.REFRESHING && isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (checkDragStart(event.getY())) {
				pull(event.getY());
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				if (mState == State.RELEASE_TO_REFRESH) {
					setState(State.REFRESHING);
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onRefresh(this);
					}
				} else {
					setState(State.RESET);
				}
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * A downward move past the touch slop while ready starts the drag; the pull counts from there.
	 */
	private boolean checkDragStart(float y) {
		if (!mIsBeingDragged && mState != State.REFRESHING && isReadyForPull()
				&& y - mInitialMotionY > mTouchSlop) {
			mIsBeingDragged = true;
			mInitialMotionY = y;
		}
		return mIsBeingDragged;
	}

	private void pull(float y) {
		int headerHeight = mHeaderLayout.getHeight();
		int distance = Math.round(Math.max(y - mInitialMotionY, 0) / Friction);
		scrollTo(0, -distance);
		if (distance > 0) {
			mHeaderLayout.onPull((float) distance / headerHeight);
			State state = distance < headerHeight ? State.PULL_TO_REFRESH : State.RELEASE_TO_REFRESH;
			if (state != mState) {
				setState(state);
			}
		}
	}
}
