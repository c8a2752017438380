/*
 * Response type whose payload is one ProfileContent, with status handling from BaseResponse.
 */
package com.quabelor.app.common.response;

import com.quabelor.app.common.entity.ProfileContent;

public class ProfileContentResponse extends BaseResponse<ProfileContent>
{

	private static final long serialVersionUID = 860394900757956409L;

}
