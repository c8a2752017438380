/*
 * Hosts YiniuFragments in a layout with a full-screen content container and a closable
 * notification bar. onCreate inflates the layout and looks up these views, so every other method
 * here needs it to have run first. Fragment starts switch the window to adjust-pan before handing
 * off to the parent class, and startFragment also reveals the full-screen container. A back press
 * resets the keyboard mode and hides the bar.
 */
package com.quabelor.app.parent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabelor.app.parent.activity.AbstractYiniuActivity;
import com.quabelor.app.parent.fragment.FragmentCallBack;
import com.quabelor.uiframework.R;

/**
 * The {@link com.quabelor.app.parent.YiniuFrameworkActivity} is a framework layout base activity which can provide function of
 * {@link com.quabelor.app.parent.fragment.FragmentGroup} to manager different {@link com.quabelor.app.parent.YiniuFragment} Groups,
 * and a notification bar shown on top of the content.
 */
public abstract class YiniuFrameworkActivity extends AbstractYiniuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framework_activity);
        full_screen_content_container = findViewById(R.id.full_screen_content_container);
        rl_main_notification_bar = findViewById(R.id.rl_main_notification_bar);
        tv_main_notification_bar_tips = (TextView)findViewById(R.id.tv_main_notification_bar_tips);
        btn_notification_close = (ImageView)findViewById(R.id.btn_notification_close);
        // The close button hides the bar and forgets its text, so the same text can be shown again
        // later.
        btn_notification_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNotificationBar();
            }
        });

    }

    View full_screen_content_container;
    View rl_main_notification_bar;
    ImageView btn_notification_close;
    TextView tv_main_notification_bar_tips;

    /**
     * Package-private counterpart to showFullScreenContainer, which startFragment calls before
     * every push.
     */
    void hideFullScreenContainer(){
        full_screen_content_container.setVisibility(View.GONE);
    }

    void showFullScreenContainer(){
        full_screen_content_container.setVisibility(View.VISIBLE);
    }


    /**
     * Text currently displayed in the bar; null while the bar is hidden.
     */
    String showedNotification;

    public void showNotificationBar(String notification) {
        // Null or empty text is ignored, and repeating the text already on display changes
        // nothing. For example, showing "A" twice updates the bar once; after hideNotificationBar,
        // "A" shows again.
        if(!TextUtils.isEmpty(notification) && !notification.equals(showedNotification)){
            rl_main_notification_bar.setVisibility(View.VISIBLE);
            tv_main_notification_bar_tips.setText(notification);
            showedNotification = notification;
        }

    }

    public void hideNotificationBar() {
        rl_main_notification_bar.setVisibility(View.GONE);
        showedNotification = null;
    }

    @Override
    public void startTabFragment(YiniuFragment outFragment, Class<? extends YiniuFragment> inFragmentCls, Bundle options, FragmentCallBack callBack) {
        softInputAdujustPan();
        super.startTabFragment(outFragment, inFragmentCls, options, callBack);
    }

    @Override
    public void startFragment(YiniuFragment outFragment, Class<? extends YiniuFragment> inFragmentCls, Bundle options, FragmentCallBack callBack) {
        softInputAdujustPan();
        showFullScreenContainer();
        super.startFragment(outFragment, inFragmentCls, options, callBack);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        softInputAdujustPan();
        hideNotificationBar();
    }


    /**
     * Both keyboard-mode setters run through runOnUiThread, so they may be called from any thread
     * and run at once when already on the UI thread.
     */
    public void softInputAdujustResize(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });

    }

    public void softInputAdujustPan(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        });

    }
}
