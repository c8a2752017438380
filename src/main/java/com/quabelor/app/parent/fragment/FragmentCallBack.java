package com.quabelor.app.parent.fragment;

public class FragmentCallBack
{
    /**
     * This is the only lifecycle value defined here, and it is sent on view creation.
     */
    public static final String LifeCycle_onViewCreated = "onViewCreated";

    /**
     * 当前FragmentLifecycle发生变化。
     */
    public void onLifecycleChange(String lifeCycle)
    {

    }

    public void onFragmentAction(Object intent)
    {

    }

    /**
     * fragment创建玩成，可以进行View的设置
     */
    public void onFragmentStarted()
    {

    }

    /**
     * fragment将要返回
     */
    public void onFragmentFinish(Object result)
    {

    }
}
