/*
 * View piece that fulfils the component and developer helper interfaces by forwarding each call to
 * the parent activity given at construction. Activity starts, transitions, broadcasts, receivers,
 * the inflater, contexts and resources all come from that activity. findViewById is the one lookup
 * that tries the piece's own content view first.
 */
package com.evrozo.framework.core.parent.piece;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evrozo.framework.core.parent.IFreeHandComponentHelper;
import com.evrozo.framework.core.parent.IFreeHandDevHelper;

abstract class ViewPiece extends DelegateViewPiece implements IFreeHandComponentHelper, IFreeHandDevHelper {

    public ViewPiece(Activity activity) {
        super(activity);
    }

    @Override
    public void startActivity(Class<? extends Activity> cls) {
        // Explicit intent built from the parent activity, with no extras or flags.
        Intent startIntent = new Intent();
        startIntent.setClass(getParentActivity(), cls);
        getParentActivity().startActivity(startIntent);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        getParentActivity().overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void sendBroadcast(String action) {
        // Action-only intent with no extras, data or target component, so delivery depends only on
        // receivers matching the action.
        Intent startIntent = new Intent();
        startIntent.setAction(action);
        getParentActivity().sendBroadcast(startIntent);
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return getParentActivity().getLayoutInflater();
    }

    @Override
    public Context getApplicationContext() {
        return getParentActivity().getApplicationContext();
    }

    @Override
    public Context getContext() {
        return getParentActivity();
    }

    @Override
    public Resources getResources() {
        return getParentActivity().getResources();
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver,
                                   IntentFilter filter) {
        return getParentActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Null receivers are ignored, and any Exception from the activity, such as unregistering a
        // receiver that is not registered, is swallowed.
        if (null != receiver) {
            try {
                getParentActivity().unregisterReceiver(receiver);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public View findViewById(int id) {
        // Looks up the id in this piece's content view first, which may not be attached yet, then
        // in the whole activity.
        View view = getView() != null ? getView().findViewById(id) : null;
        // Example: an id present both in the content view and elsewhere in the activity resolves
        // to the content view's match; the activity is searched only when the content view is null
        // or lacks it.
        return view != null ? view : getParentActivity().findViewById(id);
    }

    @Override
    public void hideSoftInputMethed(View v) {
        InputMethodManager imm = (InputMethodManager) getParentActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // v must be non-null; its window token picks the window whose keyboard is hidden, and flag
        // 0 requests no extra behaviour.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void showSoftInputMethed(View v) {
        InputMethodManager imm = (InputMethodManager) getParentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    @Override
    public int getColorByHelper(int id) {
        // These resource helpers resolve through getResources, meaning the parent activity's
        // resources; an unknown id throws Resources.NotFoundException.
        return this.getResources().getColor(id);
    }

    @Override
    public float getDimensionByHelper(int id) {
        return this.getResources().getDimension(id);
    }

    @Override
    public int getDimensionPixelSizeByHelper(int id) {
        return this.getResources().getDimensionPixelSize(id);
    }

    @Override
    public int[] getIntArrayByHelper(int id) {
        return this.getResources().getIntArray(id);
    }

    @Override
    public int getIntegerByHelper(int id) {
        return this.getResources().getInteger(id);
    }

    @Override
    public String[] getStringArrayByHelper(int id) {
        return this.getResources().getStringArray(id);
    }


}
