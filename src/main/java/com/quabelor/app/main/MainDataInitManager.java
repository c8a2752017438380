/*
 * Starts loading the app's startup data in the background. initData first creates the protocol
 * objects, then submits one RunnableWorker per task code to a cached thread pool. Each worker
 * switches on its code and runs the matching protocol with a success listener for the
 * profile-version, profile-content and open-city codes. The version listener chains onward: when
 * the server's profile version is higher than the stored one, it submits the content task, and the
 * content listener saves the new version and content. initProtocol must run before any worker,
 * because the workers read the protocol fields.
 */
package com.quabelor.app.main;

import android.content.Context;

import com.evrozo.framework.core.network.listener.OnSuccessListener;
import com.evrozo.framework.core.util.FreeHandAppUtil;
import com.quabelor.app.appprofile.AppProfileContentProtocol;
import com.quabelor.app.appprofile.AppProfileVersionCodeProtocol;
import com.quabelor.app.common.entity.ProfileVersionCodeResponse;
import com.quabelor.app.common.preference.AppProfileUtil;
import com.quabelor.app.common.response.CityResponse;
import com.quabelor.app.common.response.ProfileContentResponse;
import com.quabelor.app.community.CommunityUtil;
import com.quabelor.app.community.OpenCityListProtocol;
import com.quabelor.app.splash.SplashBannerProtocol;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 管理各种初始数据的加载
 */
public class MainDataInitManager {

    private ExecutorService executorService;
    /**
     * This context goes to every protocol call and to the app version lookup.
     */
    Context context;
    AppProfileContentProtocol appProfileContentProtocol;
    AppProfileVersionCodeProtocol appProfileVersionCodeProtocol;
    /**
     * The protocol fields stay null until initProtocol runs, and the workers use them without
     * checking.
     */
    OpenCityListProtocol mCityListProtocol;
    
    /** 广告图片下载Protocol */
    SplashBannerProtocol splashBannerProtocol;
    
    public MainDataInitManager(Context ctx) {
        context = ctx;
        // A cached pool creates threads on demand, so the tasks initData submits can run at the
        // same time.
        executorService = Executors.newCachedThreadPool();
    }

    private static final String Tag = MainDataInitManager.class.getName();
    
    /**
     * Task codes for RunnableWorker; run acts only on codes 2, 3 and 6, so the other submitted
     * codes reach the default branch and the worker ends without doing anything.
     */
    private static final int msg_work_get_community_data = 0;
    private static final int msg_work_auto_login = 1;
    private static final int msg_work_check_app_profile_ver = 2;
    private static final int msg_work_get_app_profile_content = 3;
    private static final int msg_work_get_shoppingcartcounts = 4;
    private static final int msg_work_get_open_city_data = 6;
    private static final int msg_work_get_classification_ad = 7;
    private static final int msg_work_get_stastic_sending_strategry = 8;
    private static final int msg_work_get_dynamic_home_page_layout = 9;
    
    
    /**
     * Each worker carries one task code and runs one protocol call on a pool thread.
     */
    class RunnableWorker implements Runnable {
        int message;
        
        RunnableWorker(int message) {
            this.message = message;
        }

        @Override
        public void run() {
            switch (this.message) {
                case msg_work_check_app_profile_ver:
                    HashMap<String, String> chkAppProfileVerReqParams = new HashMap<String, String>();
                    // Sends the installed app's version code as a string, so version code 12 is
                    // sent as "12".
                    chkAppProfileVerReqParams.put("version", String.valueOf(FreeHandAppUtil.getVersionCode(context)));
                    // The success listener decides whether a content download follows.
                    appProfileVersionCodeProtocol.execute(context, chkAppProfileVerReqParams, getProfileVerCodeSuccessListener, null);
                    break;
                case msg_work_get_app_profile_content:
                    HashMap<String, String> getAppProfileContentReqParams = new HashMap<String, String>();
                    getAppProfileContentReqParams.put("version", String.valueOf(FreeHandAppUtil.getVersionCode(context)));
                    appProfileContentProtocol.execute(context, getAppProfileContentReqParams, getProfileContentSuccessListener, null);
                    break;
                case msg_work_get_open_city_data:
                    // The city list request is sent without parameters.
                    mCityListProtocol.execute(context, null, onOpenCityListSuccesListener, null);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * 获取开通的城市数据
     */
    OnSuccessListener<CityResponse> onOpenCityListSuccesListener = new OnSuccessListener<CityResponse>() {

        @Override
        public void onSuccessResponse(CityResponse response) {
            // Only a successful response replaces the open-city list; a failed or null response
            // leaves the earlier data in place.
            if (response != null && response.isSuccess()) {
                CommunityUtil.setOpenCityListWithConverPinyin(response.data);
            }
            
        }
    };
    
    /**
     * Profile内容版本号下载成功Listener
     * <br/>这里下载Profile内容
     */
    OnSuccessListener<ProfileVersionCodeResponse> getProfileVerCodeSuccessListener = new OnSuccessListener<ProfileVersionCodeResponse>() {

        @Override
        public void onSuccessResponse(ProfileVersionCodeResponse response) {
            if (response != null && response.isSuccess()) {
                // The null check comes before the comparison, which unboxes data and would throw
                // on null.
                if (response.data != null) {
                    // With a server version of 5 and a stored version of 4, the content is
                    // fetched; with 5 and 5, nothing happens.
                    if (response.data > AppProfileUtil.getAppProfileVer()) {
                        // The content fetch is queued as a new pool task rather than run inside
                        // this callback.
                        executeMessage(msg_work_get_app_profile_content);
                    }
                }
            }
        }

    };
    
    /** Profile内容下载成功Listener */
    OnSuccessListener<ProfileContentResponse> getProfileContentSuccessListener = new OnSuccessListener<ProfileContentResponse>() {

        @Override
        public void onSuccessResponse(ProfileContentResponse response) {
            if (response != null && response.isSuccess()) {
                if (response.data != null) {
                    /* 保存Profile版本号，以及Profile内容 */
                    AppProfileUtil.setAppProfileVer(response.data.configId);
                    // The saved configId becomes the version that later checks compare against, so
                    // the content is not fetched again until the server version rises.
                    AppProfileUtil.setAppProfileContent(response.data);
                }
            }
        }

    };

    
    
    
    /**
     * 初始化各种协议
     */
    void initProtocol() {
        // Each call replaces all four protocol objects with new ones.
        appProfileVersionCodeProtocol = new AppProfileVersionCodeProtocol();
        appProfileContentProtocol = new AppProfileContentProtocol();
        mCityListProtocol = new OpenCityListProtocol();
        splashBannerProtocol = new SplashBannerProtocol();
    }
    

    /**
     * 初始化数据
     */
    public void initData() {
        /* 要用到的各种协议 */
        initProtocol();
        
        // These four tasks go to the pool with no ordering between them.
        executeMessage(msg_work_auto_login);
        executeMessage(msg_work_check_app_profile_ver);
        executeMessage(msg_work_get_open_city_data);
        executeMessage(msg_work_get_community_data);
    }
    
    private Context getContext() {
        return context;
    }
    
    private void executeMessage(int message) {
        // The returned Future is discarded, so an exception thrown inside a worker stays in it and
        // is never rethrown here.
        executorService.submit(new RunnableWorker(message));
    }

}
