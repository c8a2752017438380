/*
 * Supplies the request key Splash_Banner for the splash banner request that SplashBannerManager
 * runs through YiniuProtocol.
 */
package com.quabelor.app.splash;

import com.quabelor.app.common.network.YiniuProtocol;
import com.quabelor.app.common.response.SplashBannerResponse;

/**
 * 启动页Banner请求协议
 */
public class SplashBannerProtocol extends YiniuProtocol<SplashBannerResponse>{

	@Override
	protected String getRequestUrlKey() {
		return "Splash_Banner";
	}
}
