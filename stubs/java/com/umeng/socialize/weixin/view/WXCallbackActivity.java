/*
 * Stand-in for Umeng share (com.umeng.socialize.weixin.view.WXCallbackActivity): the activity WeChat
 * calls back for a share. The stand-in ShareAction reports results itself, so it only closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
