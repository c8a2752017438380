/*
 * Exposes app actions and device, user and city data to page script through methods marked
 * @JavascriptInterface; YiniuWebView registers one instance under the name "android". Most actions
 * take a JSON string, read fixed keys with org.json and catch every failure, so a malformed call
 * from the page does nothing. Calls that act on the host screen need the fragment given to the
 * constructor, and share and page statistics work only when that fragment is a WebContentFragment.
 * openUrlWithSameWindow needs bindWebView first and hands its work to the web view's thread.
 */
package com.quabelor.app.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.evrozo.framework.core.util.FreeHandAppUtil;
import com.evrozo.framework.core.util.FreeHandIntentUtil;
import com.evrozo.framework.core.util.FreeHandSystemUtil;
import com.quabelor.app.KdpApplication;
import com.quabelor.app.common.entity.City;
import com.quabelor.app.common.preference.DefaultPrefsUtil;
import com.quabelor.app.common.preference.UserInfoUtil;
import com.quabelor.app.common.util.ToastUtil;
import com.quabelor.app.common.util.UrlUtil;
import com.quabelor.app.common.util.YiniuAppUtil;
import com.quabelor.app.common.util.YiniuSystemUtil;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.community.CommunityUtil;
import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.app.pay.OnlinePaymentListFragment;
import com.quabelor.app.pay.PayType;
import com.quabelor.app.push.YiniuPushManager;

import org.json.JSONObject;

public class WebJavaScriptProvider {

    private Context context;

    private Context getContext() {
        return context;
    }

    private YiniuFragment fragment;

    private YiniuWebView webview;

    /**
     * fragment may be null; pay, share and forceSendWebPageStatistic then do nothing.
     */
    public WebJavaScriptProvider(Context ctx, YiniuFragment fragment) {
        this.fragment = fragment;
        this.context = ctx;
    }

    private String webTitle;
    private String webUrl;

    public void bindTitleAndUrl(String title, String url) {
        this.webTitle = title;
        this.webUrl = url;
    }

    /**
     * Until this is called, openUrlWithSameWindow parses its input but loads nothing.
     */
    public void bindWebView(YiniuWebView webview) {
        this.webview = webview;
    }

    /**
     * All four keys are required; a missing one throws inside the try, so no payment page opens.
     * money is narrowed to float, so 19.99 becomes the nearest float value to it.
     */
    @JavascriptInterface
    public void pay(String jsonStr) {
        if (fragment != null && jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                String ordercode = json.getString("ordercode");
                double money = json.getDouble("money");
                String returnUrl = json.getString("returnUrl");
                String paySuccessUrl = json.getString("paySuccessUrl");
                Bundle bundle = new Bundle();
                bundle.putString("title", PayType.Online_Payment.typeText);
                bundle.putString("orderform_code",
                        ordercode);
                bundle.putFloat("real_price", (float) money);
                bundle.putInt("key_from_type",
                        OnlinePaymentListFragment.From_Type_CommunityService_Web);
                bundle.putString("key_return_Url", returnUrl);
                bundle.putString("key_paysuccess_url", paySuccessUrl);
                fragment.startFragment(
                        OnlinePaymentListFragment.class, bundle);
            } catch (Exception e) {
                YiniuLog.e(e.getMessage());
            }
        }
    }

    /**
     * For {"telphone":"123"} the intent carries "tel:123"; it starts only when
     * FreeHandIntentUtil.isIntentAvailable reports true, and an empty number does nothing.
     */
    @JavascriptInterface
    public void phoneCall(String jsonStr) {
        if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                String phoneNum = json.getString("telphone");
                if (!TextUtils.isEmpty(phoneNum)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("tel:" + phoneNum));
                    boolean canPhoneCall = FreeHandIntentUtil
                            .isIntentAvailable(getContext(),
                                    intent);
                    if (canPhoneCall) {
                        getContext().startActivity(intent);
                    }
                }
            } catch (Exception e) {
                YiniuLog.e(e.getMessage());
            }
        }
    }

    /**
     * Turns the history flag on before loading and clears history right after the load call, so
     * Back in this view does not return to earlier pages. The flag stays on afterwards, so later
     * visits in this view also clear history through doUpdateVisitedHistory.
     */
    @JavascriptInterface
    public void openUrlWithSameWindow(String jsonStr) {
    	if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                final String url = UrlUtil.appendDefaultParamsToUrl(json.getString("url"));
                if (webview != null) {
					// Bridge calls come on the bridge's thread; the web view is driven on its own.
					webview.post(new Runnable() {
						@Override
						public void run() {
							webview.setClearHistory(true);
							webview.loadUrl(url);
							webview.clearHistory();
						}
					});
				}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

    /**
     * Shows the page's text as a short toast.
     */
    @JavascriptInterface
    public void showToast(String toast) {
        ToastUtil.shortToast(toast);
    }

    @JavascriptInterface
    public String getUserId() {
        return UserInfoUtil.getUserId();
    }

    /**
     * Concatenation with "" turns a non-string result into text; getClientVer and getNetWorkType
     * do the same.
     */
    @JavascriptInterface
    public String getAppId() {
        return YiniuAppUtil.getAppId() + "";
    }

    @JavascriptInterface
    public String getClientVer() {
        return FreeHandAppUtil.getVersionCode(getContext()) + "";
    }

    @JavascriptInterface
    public String getIMEI() {
        return FreeHandSystemUtil.getIMEI(getContext());
    }

    @JavascriptInterface
    public String getUUid() {
        return KdpApplication.getInstance().getSafeUUid();
    }

    @JavascriptInterface
    public String getMacAddr() {
        return FreeHandSystemUtil.getWlanMacAddress(getContext());
    }

    @JavascriptInterface
    public String getPhoneModel() {
        return FreeHandSystemUtil.getPhoneModel();
    }

    @JavascriptInterface
    public String getOSVersion() {
        return FreeHandSystemUtil.getOSVersion();
    }

    @JavascriptInterface
    public String getChannelID() {
        return YiniuAppUtil.getChannelID(getContext());
    }

    @JavascriptInterface
    public String getNetWorkType() {
        return YiniuSystemUtil.getNetWorkType(getContext()) + "";
    }

    /**
     * Only "url" is read; the video activity gets it as the "url" extra.
     */
    @JavascriptInterface
    public void playFullScreenVideo(String jsonStr) {
        if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                String url = json.getString("url");
                Intent intent = new Intent(getContext(),
                        FullScreenVideoActivity.class);
                intent.putExtra("url", url);
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignored unless the host is a WebContentFragment, which parses the JSON and opens the share
     * dialog.
     */
    @JavascriptInterface
    public void share(String jsonStr) {
        if (fragment != null && fragment instanceof WebContentFragment) {
            WebContentFragment web = (WebContentFragment) fragment;
            web.share(jsonStr);
        }
    }

    /**
     * Sends the page event even if loading has not finished.
     */
    @JavascriptInterface
    public void forceSendWebPageStatistic() {
        if (fragment != null && fragment instanceof WebContentFragment) {
            WebContentFragment web = (WebContentFragment) fragment;
            web.forceSendWebPageStatistic();
        }
    }

    @JavascriptInterface
    public String getCurrentCityName() {
        return CommunityUtil.getCurrentCityName();
    }

    @JavascriptInterface
    public String getCurrentCityId() {
        return CommunityUtil.getCurrentCityId();
    }

    /**
     * Both cityId and cityName are required; they are saved as a City's areaId and areaName.
     */
    @JavascriptInterface
    public void saveCurrentCity(String jsonStr) {
        if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                String cityId = json.getString("cityId");
                String cityName = json.getString("cityName");
                City city = new City();
                city.areaId = cityId;
                city.areaName = cityName;
                CommunityUtil.saveCurrentCityData(city);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty or missing userId changes nothing; otherwise the id is stored and then the push
     * client is bound.
     */
    @JavascriptInterface
    public void saveUserId(String jsonStr) {
        if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                String userId = json.getString("userId");
                if (!TextUtils.isEmpty(userId)) {
                	UserInfoUtil.setUserId(userId);
                	YiniuPushManager.bindClientIdAndUserId(getContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Stores an empty id, then unbinds the push client; takes no input.
     */
    @JavascriptInterface
    public void clearUserId() {
		UserInfoUtil.setUserId("");
		YiniuPushManager.unbindClientIdAndUserId(getContext());
	}

    /**
     * key and value are both required, and an empty key is ignored. getString stores a numeric
     * value as its text, so 3 is saved as "3".
     */
    @JavascriptInterface
    public void saveLocalStorage(String jsonStr) {
        if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                String key = json.getString("key");
                String value = json.getString("value");
                if (!TextUtils.isEmpty(key)) {
                    DefaultPrefsUtil.putWebViewStorage(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" for null input, bad JSON, a missing key or an empty key; otherwise whatever
     * DefaultPrefsUtil holds for the key.
     */
    @JavascriptInterface
    public String getLocalStorage(String jsonStr) {
        if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                String key = json.getString("key");
                if (!TextUtils.isEmpty(key)) {
                    return DefaultPrefsUtil.getWebViewStorage(key);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}
    /**
     * Same input rules as getLocalStorage; an empty key removes nothing.
     */
    @JavascriptInterface
    public void removeLocalStorage(String jsonStr) {
        if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                String key = json.getString("key");
                if (!TextUtils.isEmpty(key)) {
                    DefaultPrefsUtil.removeWebViewStorage(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
}
