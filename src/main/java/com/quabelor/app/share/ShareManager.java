/*
 * Sends ShareContent to WeChat chat or WeChat moments through the Umeng ShareAction API, or opens
 * an SMS composer. The singleton sets the WeChat credentials once when it is created and keeps the
 * application context, which the toasts and the point update use. For SMS, the link is first
 * shortened on a background thread when the network is available. Results for both WeChat targets
 * come back through one shared listener, which calls MyIntegralUpdateUtil.updateIntegralWhenShare
 * on success and shows a toast naming the platform.
 */
package com.quabelor.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrozo.framework.core.network.error.FreeHandError;
import com.evrozo.framework.core.network.listener.OnErrorListener;
import com.evrozo.framework.core.network.listener.OnSuccessListener;
import com.evrozo.framework.core.util.FreeHandNetWorkUtil;
import com.quabelor.app.KdpApplication;
import com.quabelor.app.R;
import com.quabelor.app.common.constant.APIKeysManager;
import com.quabelor.app.common.response.ShortUrlResponse;
import com.quabelor.app.common.util.UrlUtil;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.userinfo.integral.MyIntegralUpdateUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

public class ShareManager {

    public static final String DESCRIPTOR = "com.umeng.share";
    private static final String Tag = ShareManager.class.getName();

    /**
     * Result codes 0, 1 and 2, passed from umShareListener to doWithShareResultData.
     */
    private final int SHARE_SUCCESS = 0;
    private final int SHARE_ERROR = SHARE_SUCCESS + 1;
    private final int SHARE_CANCEL = SHARE_ERROR + 1;
    private static ShareManager instance;
    private Context context;

    private ShareManager(Context context) {
        this.context = context;
        init();
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            // Built with the application object, so the singleton holds no activity; init and the
            // WeChat credential setup run only on this first creation.
            instance = new ShareManager(KdpApplication.getInstance());
        }
        return instance;
    }

    private void init() {
        initForWXPlatform();
    }

    private void initForWXPlatform() {
        PlatformConfig.setWeixin(APIKeysManager.getWeixinAppId(), APIKeysManager.getWeixinAppSecret());
    }

    public void shareToWeixinCircle(Activity ctx, ShareContent shareContent) {
        YiniuLog.i(Tag, "shareToWeixinCircle--->" + shareContent);
        setShareData(ctx, shareContent, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public void shareToWeixin(Activity ctx, ShareContent shareContent) {
        YiniuLog.i(Tag, "shareToWeixin--->" + shareContent);
        setShareData(ctx, shareContent, SHARE_MEDIA.WEIXIN);
    }

    private void setShareData(Activity ctx, ShareContent shareContent, SHARE_MEDIA platform) {
        if (ctx != null && shareContent != null) {
            UMImage image = null;
            // The image comes from the URL first, then the bitmap, then the launcher icon, so
            // every WeChat share carries an image.
            if (!TextUtils.isEmpty(shareContent.imageUrl)) {
                image = new UMImage(ctx, shareContent.imageUrl);//网络图片
            } else if (shareContent.imageBitmap != null) {
                image = new UMImage(ctx, shareContent.imageBitmap);
            } else {
                image = new UMImage(ctx, R.drawable.ic_launcher);
            }
            // Every share registers the same umShareListener, so both WeChat targets report
            // through doWithShareResultData.
            new ShareAction(ctx).setPlatform(
                    platform)
                    .setCallback(umShareListener)
                    .withText(shareContent.contentDesc)
                    .withTargetUrl(shareContent.contentUrl)
                    .withMedia(image)
                    .withTitle(shareContent.title)
                    .share();
        }
    }

    public void shareToSMS(final Context context, final ShareContent shareContent) {
        // Rewrites contentUrl on the caller's object in place, while the SMS text is built from
        // contentDesc and smsContentUrl.
        shareContent.contentUrl = UrlUtil.removeParamsFromUrl(shareContent.contentUrl);
        if (FreeHandNetWorkUtil.isNetworkAvailable(context)) {
            ShortUrlProtocol protocol = new ShortUrlProtocol();
            Thread t = new Thread() {
                @Override
                public void run() {
                    HashMap<String, String> requestParams = new HashMap<String, String>();
                    // The long URL sent for shortening is smsContentUrl, the same field the SMS
                    // body uses.
                    requestParams.put("longUrl", shareContent.smsContentUrl);
                    // If the call fails or the response is unsuccessful, the composer opens with the
                    // long URL.
                    protocol.execute(context, requestParams, new OnSuccessListener<ShortUrlResponse>() {
                        @Override
                        public void onSuccessResponse(ShortUrlResponse response) {
                            if (response != null && response.isSuccess() && response.data != null) {
                                // The short URL replaces smsContentUrl only when there was a long
                                // URL, so an empty link stays empty.
                                if (!TextUtils.isEmpty(shareContent.smsContentUrl)) {
                                    shareContent.smsContentUrl = response.data.shortUrl;
                                }
                            }
                            shareToSMSInner(context, shareContent);

                        }
                    }, new OnErrorListener() {
                        @Override
                        public void onErrorResponse(int protocolId, FreeHandError error) {
                            shareToSMSInner(context, shareContent);
                        }
                    });
                }
            };
            t.start();
        } else {
            // Without a network the composer opens at once with the unshortened link.
            shareToSMSInner(context, shareContent);
        }

    }

    private void shareToSMSInner(Context context, ShareContent shareContent) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", shareContent.contentDesc + shareContent.smsContentUrl);
        context.startActivity(intent);
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            doWithShareResultData(platform, SHARE_SUCCESS);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            doWithShareResultData(platform, SHARE_ERROR);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            doWithShareResultData(platform, SHARE_CANCEL);
        }
    };

    /**
     * Only WEIXIN and WEIXIN_CIRCLE have messages; for any other platform plat stays empty and no
     * toast appears. The point update still runs on success whatever the platform.
     */
    private void doWithShareResultData(SHARE_MEDIA platform, int result) {
        String plat = "";
        if (result == SHARE_SUCCESS) {
            MyIntegralUpdateUtil.updateIntegralWhenShare(context);
            if (platform == SHARE_MEDIA.WEIXIN) {
                plat = "微信分享成功啦";
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                plat = "朋友圈分享成功啦";
            }
        } else if (result == SHARE_ERROR) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                plat = "微信分享失败啦";
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                plat = "朋友圈分享失败啦";
            }
        } else if (result == SHARE_CANCEL) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                plat = "微信分享取消了";
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                plat = "朋友圈分享取消了";
            }
        }
        if (!TextUtils.isEmpty(plat)) {
            Toast.makeText(context, plat, Toast.LENGTH_SHORT).show();
        }
    }
}
