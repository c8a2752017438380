/*
 * Hosts the app's main screen: a single WebCommunityServiceFragment showing the team-buying URL
 * with its title bar hidden. onCreate also starts the update check, records install and version
 * markers, and asks HomePagePopActivitiesManager whether to show a dialog. onStart and onNewIntent
 * hand message pushes and banners to YiniuIntentUtil. Back walks the web history first, then needs
 * a second press within 2 seconds to kill the process.
 */
package com.quabelor.app.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrozo.framework.core.util.FreeHandAppUtil;
import com.quabelor.app.R;
import com.quabelor.app.common.entity.FromType;
import com.quabelor.app.common.preference.AppProfileUtil;
import com.quabelor.app.common.preference.DefaultPrefsUtil;
import com.quabelor.app.common.util.ToastUtil;
import com.quabelor.app.common.util.YiniuIntentUtil;
import com.quabelor.app.minor.update.CheckUpdateManager;
import com.quabelor.app.minor.update.NewVersionRemindListener;
import com.quabelor.app.parent.YiniuFrameworkActivity;
import com.quabelor.app.parent.stack.FragmentStack;
import com.quabelor.app.parent.stack.FragmentStackRecord;
import com.quabelor.app.popactivities.HomePagePopActivitiesManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 类描述：APP 主页面<br>
 */
public class MainActivity extends YiniuFrameworkActivity {
    boolean blockLoadingNetworkImage = false;
    private boolean isWebContengLoadingFinish = false;

    private static final String Tag = WebContentFragment.class.getName();

	private String pageTriggerJsonStrParam;
	

    /**
     * The what-code of the work-thread message that clears isDoubleClickExit.
     */
    private static final int msg_reset_doubleclick_flag = 0;

    /**
     * Milliseconds the exit window stays open after the first Back press.
     */
    private static final int Delay_Time = 2000;
    
    private FragmentStack.onFragmentStackChangeListener onFragmentStackChangeListener;

    String title;
    String urlParams;

    WebCommunityServiceFragment webContentFragment;

    protected View progress_webpage_loading;
    protected View title_bar;

    protected String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 团购
        setContentView(R.layout.web_teambuying_activity);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_hide_titlebar", true);
        bundle.putString("url", AppProfileUtil.getTeamBuyingUrl());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        webContentFragment = new WebCommunityServiceFragment();
        webContentFragment.setFragmentName(makeFragmentNameByClass(webContentFragment.getClass()));
        webContentFragment.setArguments(bundle);

        // Registered on the fragment stack before the commit; onBackPressed reads the top record
        // of that stack.
        pushFirstFragmentRecord(webContentFragment);
        ft.replace(R.id.tab_content_container, webContentFragment, webContentFragment.getFragmentName());
        ft.commit();

        // The listener is set before checkUpdate runs, so an exitProcess callback from the check
        // can end the app.
        CheckUpdateManager.getInstance().setNewVersionListener(newversionListener);
        CheckUpdateManager.getInstance().checkUpdate(this, 0);

        // Marks this install as no longer new and stores the current version code.
        DefaultPrefsUtil.markIsNotNewInstall();
        DefaultPrefsUtil.setOldVersionCode(FreeHandAppUtil.getVersionCode(getContext()));

        HomePagePopActivitiesManager.checkIfDialogNeedShow(this, webContentFragment);
    }

    /** 处理intent数据 区分外部启动消息来源 */
    @Override
    protected void onStart() {
        super.onStart();
        // getIntent still returns the launch intent on each onStart, so the key_from_type extra is
        // removed after handling to keep a later restart from opening the same target again.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // Here splash banners are handled too, while onNewIntent accepts only message pushes and
        // scheme banners; a missing extra reads as 0.
        if (intent != null && (intent.getIntExtra("key_from_type", 0) == FromType.From_Type_Message_Push
                || intent.getIntExtra("key_from_type", 0) == FromType.From_Type_Splash_Banner
                || intent.getIntExtra("key_from_type", 0) == FromType.From_Type_Scheme_Banner)) {
            YiniuIntentUtil.doForExternOpenIntent(this, intent);
            intent.removeExtra("key_from_type");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent is not stored with setIntent, so onStart keeps seeing the original launch
        // intent.
        if (intent != null
                && (intent.getIntExtra("key_from_type", 0) == FromType.From_Type_Message_Push
                        || intent.getIntExtra("key_from_type", 0) == FromType.From_Type_Scheme_Banner)) {
            YiniuIntentUtil.doForExternOpenIntent(this, intent);

            intent.removeExtra("key_from_type");
        }
    }

    @Override
    protected String getStackTopFragmentName() {
        return null;
    }

    @Override
    public void onFragmentStackChanged(FragmentStackRecord topRecord) {
        if (onFragmentStackChangeListener != null) {
            onFragmentStackChangeListener.onFragmentStackChanged(topRecord);
        }
    }

    protected void setContentUrl(String url) {
        this.url = url;
    }

    private boolean onWebViewGoBack() {
        // Without a fragment this is false, so Back goes on to the exit logic.
        return webContentFragment != null ? webContentFragment.doOnWebViewGoBack() : false;
    }

    protected String getUrlParams() {
        return urlParams;
    }

    /** 双击退出标志 **/
    boolean isDoubleClickExit = false;

    @Override
    public void onBackPressed() {
        FragmentStackRecord record = getTopFragmentStackRecord();
        // Only the root stack record gets web-history and double-press handling; deeper records
        // use the default Back.
        if (record.groupIndex == 0 && record.childIndex == 0) {
            if (!onWebViewGoBack()) {
                // First press: arm the flag, schedule its reset after Delay_Time and show the tip.
                // A second press within 2000 ms exits; after that the handler has cleared the flag
                // and the cycle restarts.
                if (!isDoubleClickExit) {
                    isDoubleClickExit = true;
                    getWorkThreadHandler().sendEmptyMessageDelayedAfterRemove(msg_reset_doubleclick_flag, Delay_Time);
                    ToastUtil.normalToast(R.string.exit_confirm_tips);
                } else {
                    mainExitApp();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void handleWorkThreadMessage(Message msg) {
        if (msg.what == msg_reset_doubleclick_flag) {
            isDoubleClickExit = false;
        }
    }

    /**
     * Finishes the activity, lets the analytics agent save its data, then kills this process;
     * nothing after this call runs.
     */
    public void mainExitApp() {
        finish();
        MobclickAgent.onKillProcess(this);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Only exitProcess acts: an update check that asks to exit ends the app through mainExitApp.
     */
    private NewVersionRemindListener newversionListener = new NewVersionRemindListener() {

        @Override
        public void update(boolean isUpdate) {
        }

        @Override
        public void exitProcess() {
            mainExitApp();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the fragment by hand before the base handling.
        if (webContentFragment != null) {
            webContentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    public void setOnFragmentStackChangeListener(FragmentStack.onFragmentStackChangeListener onFragmentStackChangeListener) {
        this.onFragmentStackChangeListener = onFragmentStackChangeListener;
    }
}
