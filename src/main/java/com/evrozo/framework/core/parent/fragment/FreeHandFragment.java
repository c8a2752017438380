/*
 * Fragment base class that implements the component-helper interface by forwarding context,
 * inflater, transitions, receivers, broadcasts and keyboard calls to the host activity from
 * getActivity. These helpers therefore need the fragment to be attached: while it is detached,
 * getActivity returns null and they throw. Only findViewById stays inside the fragment and
 * searches the fragment's own view hierarchy.
 */
package com.evrozo.framework.core.parent.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evrozo.framework.core.parent.IFreeHandComponentHelper;

/**
 * 框架Fragment父类；帮助方法都作用在宿主Activity上，findViewById只在本Fragment的视图中查找。
 */
public abstract class FreeHandFragment extends DelegateFragment implements IFreeHandComponentHelper {

    @Override
    public void startActivity(Class<? extends Activity> cls) {
        Intent startIntent = new Intent();
        // The explicit Intent is built against the host activity, then passed to the fragment's
        // startActivity(Intent).
        startIntent.setClass(getActivity(), cls);
        startActivity(startIntent);
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // Uses the activity's inflater, so inflated views get the activity's theme.
        return getActivity().getLayoutInflater();
    }

    /**
     * The hosting activity, so it can be used for dialogs and activity starts.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public Context getApplicationContext() {
        // The application context outlives the activity, so use it for work that must survive the
        // fragment.
        return getActivity().getApplicationContext();
    }

    @Override
    public View findViewById(int id) {
        // Null while the fragment has no view.
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }

    @Override
    public void hideSoftInputMethed(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void showSoftInputMethed(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Applies to the activity's next transition, so call it right after starting or finishing
        // an activity.
        getActivity().overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The receiver is tied to the activity, so it must be unregistered before the activity is
        // destroyed.
        return getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // A receiver that was never registered is ignored, as in ViewPiece.
        if (null != receiver) {
            // Any exception is dropped, so a second unregister or one made before registering does
            // nothing.
            try {
                getActivity().unregisterReceiver(receiver);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void sendBroadcast(String action) {
        // The broadcast carries only the action, with no extras or target component.
        getActivity().sendBroadcast(new Intent(action));
    }
}
