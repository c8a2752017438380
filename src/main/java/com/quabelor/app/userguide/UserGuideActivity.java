/*
 * Shows the full-screen, title-less guide pages on entering the app. onCreate sets the window
 * features and inflates the layout. initView then gives the pager field a UserGuideAdapter built
 * on this activity. That adapter also owns the buttons that leave the guide.
 */
package com.quabelor.app.userguide;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.InjectView;

import com.evrozo.framework.core.parent.activity.FreeHandInjectableActivity;
import com.evrozo.framework.core.util.FreeHandSystemUtil;
import com.quabelor.app.R;
import com.quabelor.app.common.util.TransactUtil;

/**
 * 类描述:进入APP的导航页面<br>
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UserGuideActivity extends FreeHandInjectableActivity {

    UserGuideAdapter adapter;
    @InjectView(R.id.viewpager_splash) protected ViewPager viewpager_splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws, so keep this
        // order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.user_guide_activity);

        initView();
        // Only SDK levels above Honeycomb (11), that is 12 and later, draw the pager with a
        // software layer.
        if (FreeHandSystemUtil.getSDKInt() > Build.VERSION_CODES.HONEYCOMB) {
            viewpager_splash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void initView() {
        adapter = new UserGuideAdapter(this);
        viewpager_splash.setAdapter(adapter);
        // With two guide pages, a limit of 2 keeps every page alive, so swiping back never
        // re-inflates one.
        viewpager_splash.setOffscreenPageLimit(2);
    }

    private void startActivity() {
        TransactUtil.startMainActivityOrCommunityActivity(getContext());
    }

}
