/*
 * Response whose data holds one shortened URL string, with status handling from BaseResponse.
 */
package com.quabelor.app.common.response;

public class ShortUrlResponse extends BaseResponse<ShortUrlResponse.ShortUrlResponseData> {

	private static final long serialVersionUID = -977357248634838177L;
	
	public class ShortUrlResponseData{
		public String shortUrl;
	}
}
