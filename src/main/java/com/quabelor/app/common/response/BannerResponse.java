/*
 * Response type whose data is a list of Banner entries; success checks come from BaseResponse.
 */
package com.quabelor.app.common.response;

import com.quabelor.app.common.entity.Banner;

import java.util.ArrayList;

public class BannerResponse extends BaseResponse<ArrayList<Banner>> {

	private static final long serialVersionUID = -4512984218253022041L;

}
