/*
 * A BaseResponse typed on Integer, used as the result of AppProfileVersionCodeProtocol.
 */
package com.quabelor.app.common.entity;

import com.quabelor.app.common.response.BaseResponse;

public class ProfileVersionCodeResponse extends BaseResponse<Integer> {

    private static final long serialVersionUID = 860394900757956409L;
}
