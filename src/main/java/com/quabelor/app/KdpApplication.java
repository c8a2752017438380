package com.quabelor.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.evrozo.framework.core.Application;
import com.evrozo.framework.core.parent.delegate.handler.Handler;
import com.evrozo.framework.core.util.FreeHandAppUtil;
import com.evrozo.framework.core.util.FreeHandNetWorkUtil;
import com.quabelor.app.common.constant.APIKeysManager;
import com.quabelor.app.common.network.UrlConfigManager;
import com.quabelor.app.common.preference.DefaultPrefsUtil;
import com.quabelor.app.common.util.MainThreadRunner;
import com.quabelor.app.common.util.YiniuAppUtil;
import com.quabelor.app.minor.developmode.DevelopModeManager;

/**
 * Application subclass. The static loading-dialog helpers keep at most one tracked dialog for the
 * whole process.
 */
public class KdpApplication extends Application {

    /**
     * Message code that ApplicationHandler turns into a dismiss of the current loading dialog.
     */
    private static final int msg_ui_hide_progress_dialog = 0;

    private static ProgressDialog loadingDialog = null;
    private static Handler ApplicationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msg_ui_hide_progress_dialog:
                    dismisDialog();
                    break;
            }
        }
    };

    private DevelopModeManager manager;

    @Override
    public void onCreate() {
        // onCreate runs once in each process of the app. The check below limits URL config, the
        // Wi-Fi flag and API keys to the process named "com.quabelor.app".
        super.onCreate();
        // 只在主进程中初始化
        if (FreeHandAppUtil.isNamedProcess(getInstance(), "com.quabelor.app")) {
            UrlConfigManager.init();
            // The Wi-Fi state is stored only on a new install, so later starts keep the first
            // recorded value.
            if (DefaultPrefsUtil.isNewInstall()) {
                DefaultPrefsUtil.setIsConnectWifi(FreeHandNetWorkUtil
                        .isConnectWifi(getApplicationContext()));
            }
            manager = new DevelopModeManager();
            // APIKeysManager getters return null until this line runs, and it runs only in the
            // main process.
            APIKeysManager.init(this, YiniuAppUtil.isTestMode());
        }
    }

    public DevelopModeManager getDevelopModeManager() {
        return manager;
    }

    public static void showLoadingDialog(Context ctx, String message) {
        // Dismissing first means the earlier dialog is not left on screen once the field points to
        // the new one.
        dismisDialog();
        loadingDialog = new ProgressDialog(ctx);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCanceledOnTouchOutside(false);
        // For a null or empty message the dialog shows only the spinner.
        if (!TextUtils.isEmpty(message))
            loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    private static void dismisDialog() {
        // Does nothing when no dialog was made or it is already hidden, so repeated calls are
        // harmless. The dialog is let go, and with it the screen it was shown on.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        loadingDialog = null;
    }

    public static void hideLoadingDialog() {
        new MainThreadRunner() {

            @Override
            public void run() {
                dismisDialog();
            }
        };
    }
}
