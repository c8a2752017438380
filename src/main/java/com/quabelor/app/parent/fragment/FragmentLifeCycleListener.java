/*
 * Callback set, with one no-argument method per fragment lifecycle step plus onHiddenChanged, that
 * AbstractCallBackFragment calls from each matching override.
 */
package com.quabelor.app.parent.fragment;

public interface FragmentLifeCycleListener
{
    public void onAttach();

    public void onCreate();

    public void onViewCreated();

    public void onCreateView();

    public void onActivityCreated();

    public void onStart();

    public void onResume();

    public void onPause();

    public void onStop();

    public void onDestroyView();

    public void onDestroy();

    public void onDetach();

    public void onHiddenChanged(boolean hidden);
}
