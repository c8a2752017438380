/*
 * Declares no members; all behaviour is inherited from Umeng's WXCallbackActivity.
 */
package com.quabelor.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
