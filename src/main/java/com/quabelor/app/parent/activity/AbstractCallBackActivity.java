package com.quabelor.app.parent.activity;

import android.os.Bundle;

import com.evrozo.framework.core.parent.activity.FreeHandInjectableActivity;
import com.quabelor.app.common.util.log.YiniuLog;

/**
 * Base activity that logs each lifecycle step, the activity counterpart of
 * AbstractCallBackFragment.
 */
public abstract class AbstractCallBackActivity extends FreeHandInjectableActivity {
    /**
     * This is evaluated on the runtime class, so it names the concrete subclass, not this base.
     */
    private String sub_tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each callback calls super first and logs after it, so an entry appears only once the
        // step it names has returned.
        super.onCreate(savedInstanceState);
        printLifeCycle("onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        printLifeCycle("onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        printLifeCycle("onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        printLifeCycle("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        printLifeCycle("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        printLifeCycle("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        printLifeCycle("onDestroy");
    }

    /**
     * All entries share the "activity_Lifecycle" tag and are prefixed with the concrete class
     * name, for example "MainActivity>>>onStart".
     */
    protected void printLifeCycle(String lifeCycleName) {
        YiniuLog.log("activity_Lifecycle", sub_tag + ">>>" + lifeCycleName);
    }
}
