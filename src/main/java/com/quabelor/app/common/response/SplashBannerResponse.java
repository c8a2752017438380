/*
 * Response type whose payload is one SplashBanner, with status handling from BaseResponse.
 */
package com.quabelor.app.common.response;

import com.quabelor.app.common.entity.SplashBanner;

public class SplashBannerResponse extends BaseResponse<SplashBanner>
{

	private static final long serialVersionUID = 4217314754053421605L;

}
