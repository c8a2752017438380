/*
 * Response for the home page pop-up; its data holds a single url string.
 */
package com.quabelor.app.common.response;

public class HomePagePopActivitiesResponse extends BaseResponse<HomePagePopActivitiesResponse.PopActivitiesResponseData> {

	private static final long serialVersionUID = 5875552409733594271L;

	public class PopActivitiesResponseData {
		public String url;
	}
}
