/*
 * Base fragment that logs every lifecycle step under the "fragment_Lifecycle" tag and forwards
 * each step to an optional FragmentLifeCycleListener. Only view creation is also reported to an
 * optional FragmentCallBack. Both hooks are set from outside through setters and may be null, so
 * each forward is null-checked. The isFirstStart flag makes onStart call onRefresh on every start
 * except the first, giving subclasses one place to reload when the fragment comes back. The
 * animation callbacks and the enter and exit hooks only log.
 */
package com.quabelor.app.parent.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.evrozo.framework.core.parent.fragment.FreeHandInjectableFragment;
import com.quabelor.app.common.util.log.YiniuLog;

public abstract class AbstractCallBackFragment extends FreeHandInjectableFragment implements Animation.AnimationListener
{
    /**
     * Simple name of the concrete subclass, taken when the instance is built, so log lines name
     * the real fragment rather than this base class.
     */
    private String                sub_tag                  = getClass().getSimpleName();
    private FragmentCallBack       mFragmentCallBack;
    private FragmentLifeCycleListener mFragmentLifeCycleListener;

    @Override
    public void onAttach(Activity activity)
    {
	super.onAttach(activity);
	printLifeCycle("onAttach");

	if (mFragmentLifeCycleListener != null)
	    mFragmentLifeCycleListener.onAttach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);

	printLifeCycle("onCreate");

	if (mFragmentLifeCycleListener != null)
	    mFragmentLifeCycleListener.onCreate();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
	super.onViewCreated(view, savedInstanceState);
	printLifeCycle("onViewCreated");

	// The callback receives only this step; every other step reaches the lifecycle listener alone.
	if (mFragmentCallBack != null)
	    mFragmentCallBack.onLifecycleChange(FragmentCallBack.LifeCycle_onViewCreated);

	if (mFragmentLifeCycleListener != null)
	    mFragmentLifeCycleListener.onViewCreated();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
	// Logging and the listener run before super builds the view, so at this point the listener has
	// no view to work with.
	printLifeCycle("onCreateView");

	if (mFragmentLifeCycleListener != null)
	    mFragmentLifeCycleListener.onCreateView();

	return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
	// Unlike the other steps, logging here happens before super is called.
	printLifeCycle("onActivityCreated");

	super.onActivityCreated(savedInstanceState);

	if (mFragmentLifeCycleListener != null)
	    mFragmentLifeCycleListener.onActivityCreated();
    }

    @Override
    public void onStart()
    {
	super.onStart();

	printLifeCycle("onStart");

	// The flag is read before it is cleared, so the first start skips onRefresh and later starts,
	// such as a return from another screen, call it.
	if (!isFirstStart)
	    onRefresh();

	isFirstStart = false;

	if (mFragmentLifeCycleListener != null)
	    mFragmentLifeCycleListener.onStart();
    }

    @Override
    public void onResume()
    {
	super.onResume();

	printLifeCycle("onResume");
	if (mFragmentLifeCycleListener != null)
	    mFragmentLifeCycleListener.onResume();

    }

    @Override
    public void onPause()
    {
	super.onPause();
	printLifeCycle("onPause");
	if (mFragmentLifeCycleListener != null)
	    mFragmentLifeCycleListener.onPause();
    }

    @Override
    public void onStop()
    {
	super.onStop();
	printLifeCycle("onStop");
	if (mFragmentLifeCycleListener != null)
	    mFragmentLifeCycleListener.onStop();
    }

    @Override
    public void onDestroyView()
    {
	super.onDestroyView();
	printLifeCycle("onDestroyView");

	if (mFragmentLifeCycleListener != null)
	    mFragmentLifeCycleListener.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
	super.onDestroy();
	printLifeCycle("onDestroy");

	if (mFragmentLifeCycleListener != null)
	    mFragmentLifeCycleListener.onDestroy();
    }

    @Override
    public void onDetach()
    {
	super.onDetach();
	printLifeCycle("onDetach");
	if (mFragmentLifeCycleListener != null)
	    mFragmentLifeCycleListener.onDetach();

    }

    /**
     * Protected so subclasses can read it; setting it back to true suppresses the refresh on the
     * next start.
     */
    protected boolean isFirstStart = true;

    /**
     * 当一个Fragment与FragmentManager发生联系或者解除联系时隐藏或者显示调用，当调用FragmentTransaction中的hide() 或者show()
     * 方法的时候会被调用 对于一个当前show着的对象，当Parent Fragment被hidden了，本Fragment并不会接收这个回调
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
	super.onHiddenChanged(hidden);

	printLifeCycle("onHiddenChanged=>hidden:" + hidden);

	if (mFragmentLifeCycleListener != null)
	    mFragmentLifeCycleListener.onHiddenChanged(hidden);

    }

    /**
     * Replaces any earlier callback; passing null stops the view-created report.
     */
    public void setFragmentCallBack(FragmentCallBack mFragmentCallBack)
    {
	this.mFragmentCallBack = mFragmentCallBack;
    }

    protected FragmentCallBack getFragmentCallBack()
    {
	return this.mFragmentCallBack;
    }

    /**
     * Replaces any earlier listener; passing null stops all forwarded lifecycle calls.
     */
    public void setFragmentLifeCycleListener(FragmentLifeCycleListener fragmentLifeCycleListener)
    {
	this.mFragmentLifeCycleListener = fragmentLifeCycleListener;
    }

    /************************************** AnimationListener ***************************************/

    @Override
    public void onAnimationStart(Animation animation)
    {
	printLifeCycle("onAnimationStart");

    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
	printLifeCycle("onAnimationRepeat");

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
	printLifeCycle("onAnimationEnd");

    }

    /**
     * Subclasses can override this hook; the base version only logs.
     */
    protected void onFragmentEnterAnimationEnd()
    {
	printLifeCycle("onFragmentEnterAnimationEnd");
    }

    public void onFragmentExitAnimationEnd()
    {
	printLifeCycle("onFragmentExitAnimationEnd");
    }

    protected void printLifeCycle(String lifeCycleName)
    {
	// Each line reads as the subclass name, then ">>>", then the step, for example
	// "OrderFragment>>>onStart".
	YiniuLog.log("fragment_Lifecycle", sub_tag + ">>>" + lifeCycleName);
    }

    /**
     * 刷新
     */
    public void onRefresh()
    {
	// The default only logs; subclasses override it to reload, and onStart triggers it on every
	// start after the first.
	printLifeCycle("onRefresh");
    }
}
