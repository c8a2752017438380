/*
 * Static helpers shared across the app: they build and show the app's confirmation, list and share
 * dialogs, check phone numbers, and gather app and device facts for requests. Each dialog helper
 * creates a new dialog, sets its text, button layout and OnButtonClickListener, and calls show()
 * last. getChannelID scans the installed package archive once and keeps the result in the static
 * channelId field, which getDefaultHttpParams and YiniuNetWorkParamsUtil then reuse. The mode
 * checks combine the package's debuggable flag with state held in YiniuHost.
 */
package com.quabelor.app.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.evrozo.framework.core.util.FreeHandAppUtil;
import com.evrozo.framework.core.util.FreeHandIntentUtil;
import com.evrozo.framework.core.util.FreeHandSdcardUtil;
import com.evrozo.framework.core.util.FreeHandSystemUtil;
import com.quabelor.app.KdpApplication;
import com.quabelor.app.common.network.UrlConfigManager;
import com.quabelor.app.common.network.YiniuHost;
import com.quabelor.app.listener.OnButtonClickListener;
import com.quabelor.app.parent.dialog.YiniuConfirmDialog;
import com.quabelor.app.parent.dialog.YiniuListDialog;
import com.quabelor.app.share.ShareContent;
import com.quabelor.app.share.SharePlatformSelectDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * App实用工具类
 */
public class YiniuAppUtil {
    /**
     * Cached channel id filled by getChannelID; once it holds a non-empty value, later calls
     * return it without reopening the package archive.
     */
    private static String channelId;


    /**
     * 显示第三方分享平台对话框
     * @param ctx
     * @param shareContent
     */
    public static void showSharePlatformSelectDialog(final Activity ctx, ShareContent shareContent) {
        SharePlatformSelectDialog dialog = new SharePlatformSelectDialog(ctx, shareContent);
        dialog.show();
    }

    /**
     * 显示通用的对话框
     * @param ctx  上下文
     * @param message 显示的消息
     * @param listener 回调
     */
    public static void showCommonConfirmDialog(Context ctx, String message, final OnButtonClickListener listener) {
        final YiniuConfirmDialog dialog = new YiniuConfirmDialog(ctx);
        dialog.setDialogContentMessageText(message);
        dialog.setCanceledOnTouchOutside(true);

        // The wrapper dismisses the dialog before forwarding either click, so the caller's
        // listener runs with the dialog already closed; with a null listener a click only
        // dismisses.
        dialog.setOnButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onOKButtonClick(View v) {
                dialog.dismiss();

                if (listener != null) {
                    listener.onOKButtonClick(v);
                }
            }

            @Override
            public void onCancelButtonClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancelButtonClick(v);
                }
            }
        });
        dialog.show();
    }

    /**
     * 显示消息，只有一个确定按钮
     * @param ctx  上下文
     * @param message
     */
    public static void showMesageDisplayDialog(Context ctx, String message) {
        final YiniuConfirmDialog dialog = new YiniuConfirmDialog(ctx);
        dialog.setDialogContentMessageText(message);
        dialog.setCanceledOnTouchOutside(true);
        // Hiding the cancel button leaves OK as the only control; its handler only dismisses, and
        // a touch outside also closes the dialog.
        dialog.btn_cancel.setVisibility(View.GONE);

        dialog.setOnButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onOKButtonClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onCancelButtonClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * 显示切换为开发模式的对话框
     *
     * @param ctx
     */
    public static void showDevelopModeDialog(final Context ctx) {
        ((KdpApplication) KdpApplication.getInstance()).getDevelopModeManager().showDialog(ctx);
    }

    /**
     * 显示切换接口环境对话框
     *
     * @param ctx
     */
    public static void showHostChangeDialog(final Context ctx) {
        // Copying YiniuHost.hostMap through a TreeMap orders hosts by their map key, so each list
        // position stays the same between calls and the chosen row index maps straight back into
        // hosts.
        final ArrayList<YiniuHost> hosts = new ArrayList<YiniuHost>(new TreeMap<String, YiniuHost>(YiniuHost.hostMap).values());
        ArrayList<String> names = new ArrayList<String>();
        int curPosition = 0;
        for (YiniuHost host : hosts) {
            // The current host is found by comparing main URLs; if none matches, row 0 is
            // preselected, and if several match, the last one wins.
            if (host.getMainUrl().equals(UrlConfigManager.getCurrentHostUrl())) {
                curPosition = names.size();
            }
            names.add(host.name);
        }
        final YiniuListDialog dialog = new YiniuListDialog(ctx, names, curPosition);
        dialog.setOnButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onOKButtonClick(View v) {
                // The selected row index is used directly on hosts, which relies on names and
                // hosts being filled in the same order in the loop above.
                UrlConfigManager.changeCurrentHost(hosts.get(dialog.getSelectPosition()));
            }

            @Override
            public void onCancelButtonClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * 显示拨打电话对话框
     *
     * @param ctx
     */
    public static void showPhoneCallDialog(final Context ctx, String message, final String phoneNum) {
        //拨打电话
        if (!TextUtils.isEmpty(phoneNum)) {
            // With an empty or null number no dialog is shown at all; otherwise the tel: intent is
            // built once and checked for a handling activity before the dialog opens, so OK starts
            // it only when that check passed.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNum));
            final boolean canPhoneCall = FreeHandIntentUtil.isIntentAvailable(ctx, intent);
            final YiniuConfirmDialog dialog = new YiniuConfirmDialog(ctx);
            dialog.setDialogContentMessageText(message);
            dialog.setOnButtonClickListener(new OnButtonClickListener() {
                @Override
                public void onOKButtonClick(View v) {
                    //判断手机是否能拨打电话
                    if (canPhoneCall) {
                        ctx.startActivity(intent);
                    }
                }

                @Override
                public void onCancelButtonClick(View v) {
                }
            });
            // Passing canPhoneCall ties the cancel button's visibility to whether the call can be
            // made; when it can't, OK does nothing.
            dialog.setCancelBtnVisibility(canPhoneCall);
            dialog.show();
        }
    }

    /**
     * 显示其它小区对话框
     *
     * @param ctx
     */
    public static void showOtherCommunityDialog(final Context ctx) {
        final YiniuConfirmDialog dialog = new YiniuConfirmDialog(ctx);
        dialog.setCancelBtnVisibility(false);
        // The OK button's existing params are edited in place and set back so the lone button sits
        // centered with fixed side margins; the cast assumes its parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog.btn_ok.getLayoutParams();//取确定按钮当前的布局参数
        params.gravity = Gravity.CENTER;
        params.leftMargin = 120;
        params.rightMargin = 120;
        dialog.btn_ok.setLayoutParams(params);
        dialog.setDialogContentMessageText("其他小区正在加紧开放");
        dialog.setOnButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onOKButtonClick(View v) {
            }

            @Override
            public void onCancelButtonClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * 检查手机号是否正确
     *
     * @param mobiles
     * @return
     */
    public static boolean isPhoneNumber(String mobiles) {
        // Accepts exactly eleven digits starting with 1: "13800138000" matches, while
        // "+8613800138000" or a ten-digit string does not, because matches() must cover the whole
        // input.
        Pattern p = Pattern.compile("^1\\d{10}$");// 验证手机号
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 获得渠道ID
     *
     * @param context
     * @return
     */
    public static String getChannelID(Context context) {
        if (TextUtils.isEmpty(channelId)) {
            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;
            // Setting "0" before scanning makes it the result, and the cached value, when no entry
            // matches or the archive can't be read, so that lookup is not repeated.
            channelId = "0";
            ZipFile zipfile = null;
            try {
                zipfile = new ZipFile(sourceDir);
                Enumeration<?> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String entryName = entry.getName();
                    // The id is whatever follows the prefix in the first matching entry name, e.g.
                    // "META-INF/yiniu_channel_abc" gives "abc"; an entry with nothing after the
                    // prefix yields an empty id, which the isEmpty check above treats as not
                    // cached.
                    if (entryName.startsWith("META-INF/yiniu_channel_")) {
                        channelId = entryName.replace("META-INF/yiniu_channel_", "");
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the archive whether the scan finished, stopped at a
                // match, or failed on a read.
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return channelId;
    }

    /**
     * 获得应用ID
     */
    public static int getAppId() {
        return 6;
    }

    /**
     * 获得系统的默认参数
     */
    public static String getDefaultHttpParams(Context context) {
        // Pairs are joined with '&', e.g. "appId=6&clientVer=12..."; unlike
        // generateDefaultParamsForUrl, nothing is URL-encoded and no uuid or city is included.
        StringBuffer sb = new StringBuffer();
        sb.append("appId=" + YiniuAppUtil.getAppId());
        sb.append("&clientVer=" + FreeHandAppUtil.getVersionCode(context));
        sb.append("&imei=" + FreeHandSystemUtil.getIMEI(context));
        sb.append("&macAddr=" + FreeHandSystemUtil.getWlanMacAddress(context));
        sb.append("&model=" + FreeHandSystemUtil.getPhoneModel());
        sb.append("&osVer=" + FreeHandSystemUtil.getOSVersion());
        sb.append("&chanId=" + YiniuAppUtil.getChannelID(context));
        sb.append("&operator=" + YiniuSystemUtil.getOperatorsType(context));
        sb.append("&nettype=" + YiniuSystemUtil.getNetWorkType(context));
        return sb.toString();
    }

    /**
     * 判断是否有SDcard
     *
     * @return
     */
    public static boolean isExistSDCard() {
        return FreeHandSdcardUtil.hasSDCard();
    }


    /**
     * 是否为测试模式
     * @return
     */
    public static boolean isTestMode() {
        return FreeHandAppUtil.isApkDebugable(KdpApplication.getInstance());
    }
    /**
     * 是否为外网测试环境
     * @return
     */
    public static boolean isTestModeWithUrl() {
        // True only when the package is debuggable and YiniuHost reports the WAN test host, so a
        // non-debuggable build never counts, whatever the host.
        return isTestMode() && YiniuHost.isWanTestHost();
    }
    
    /**
     * 判断APP是否在后台运行
     * @param context
     * @return
     */
    public static boolean isBackgroundProcess(Context context) {
		boolean background = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

		// Only the entry whose process name equals the package name is checked; if none is found,
		// the method returns false.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				// Only IMPORTANCE_BACKGROUND counts; any other importance, such as foreground or
				// visible, yields false.
				background = appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
				break;
			}
		}
		return background;
	}
}
