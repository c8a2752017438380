package com.quabelor.app.widget.handmark.pulltorefresh;

/**
 * 下拉刷新: the modes, orientations and pull states its headers (LoadingLayout) are made with and
 * driven through. A header hands the end of a refresh back with setState(State.RESET).
 */
public class PullToRefreshBase {

	public static enum Mode {
		PULL_FROM_START
	}

	public static enum Orientation {
		VERTICAL
	}

	public static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	/**
	 * The state starts at RESET, the same state a finished refresh returns to.
	 */
	private State mState = State.RESET;

	public final void setState(State state, boolean... params) {
		mState = state;
	}
}
