/*
 * Gives the YiniuProtocol base the key "home_page_pop_activities" and types its reply as
 * HomePagePopActivitiesResponse.
 */
package com.quabelor.app.popactivities;

import com.quabelor.app.common.network.YiniuProtocol;
import com.quabelor.app.common.response.HomePagePopActivitiesResponse;

public class HomePagePopActivitiesProtocol extends
        YiniuProtocol<HomePagePopActivitiesResponse> {

    @Override
    protected String getRequestUrlKey() {
        return "home_page_pop_activities";
    }

}
