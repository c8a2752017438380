/*
 * Fetches the splash banner settings in the background and caches the banner image on disk for
 * later launches. A lazily created single instance holds a cached thread pool, and each request
 * runs as a RunnableWorker picked by an int code. The first worker runs the protocol request, and
 * its success listener saves the returned banner to preferences. When that banner has an image
 * URL, the listener submits a second worker, which reads the banner back and downloads the image
 * only if no file exists at its save path. SplashActivity later reads the saved info and file.
 */
package com.quabelor.app.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evrozo.framework.core.network.listener.OnSuccessListener;
import com.evrozo.framework.core.util.FreeHandFileUtil;
import com.evrozo.framework.core.util.FreeHandImageUtil;
import com.quabelor.app.KdpApplication;
import com.quabelor.app.common.entity.SplashBanner;
import com.quabelor.app.common.preference.DefaultPrefsUtil;
import com.quabelor.app.common.response.SplashBannerResponse;
import com.quabelor.app.imageloader.IYiniuImageListener;
import com.quabelor.app.imageloader.YiniuImageLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 闪屏Banner管理器
 */
public class SplashBannerManager {
	private Context context;
    /**
     * Built with the KdpApplication instance as context, so it does not hold an activity.
     */
    private static SplashBannerManager instance;
    private ExecutorService executorService;
    /**
     * These codes only choose a branch in RunnableWorker; they are not Handler messages.
     */
    private static final int msg_work_get_splash_banner_data = 7;
    private static final int msg_work_download_splash_banner_image = 8;
    private SplashBannerProtocol splashBannerProtocol;
    private SplashBannerManager(Context context){
    	this.context = context;
    	executorService = Executors.newCachedThreadPool();
    	splashBannerProtocol = new SplashBannerProtocol();
    }
    
	public static SplashBannerManager getInstance(){
        if(instance == null) {
        	instance = new SplashBannerManager(KdpApplication.getInstance());
        }
        return instance;
    }
	
	/**
	 * 开屏Banner请求
	 */
	public void requestSplashBannerData(){
		executeMessage(msg_work_get_splash_banner_data);
	}
	
	private void executeMessage(int message) {
		executorService.submit(new RunnableWorker(message));
	}
	
	class RunnableWorker implements Runnable{
		int message;
		RunnableWorker(int message){
			this.message = message;
		}
		@Override
		public void run() {
			switch (message) {
			case msg_work_get_splash_banner_data :
				//开始请求闪屏Banner数据
				splashBannerProtocol.execute(context,null, getSplashBannerContentSuccessListener, null);
				break;
				
			case msg_work_download_splash_banner_image :
				// Reads back the banner the success listener just stored instead of taking it from
				// the response.
				SplashBanner banner = DefaultPrefsUtil.getSplashBannerInfo();
				if(banner != null && !TextUtils.isEmpty(banner.getBannerImageUrl())){
					// An existing file at the save path is reused and no download happens.
					if (!FreeHandFileUtil.isFileExist(banner.getBannerImageSavePath())) {
						YiniuImageLoader.loadImageWithUrl(context, banner.getBannerImageUrl(), new IYiniuImageListener() {
							
							@Override
							public void onResponse(Bitmap bitmap) {
								if(bitmap != null){
									// Only a decoded bitmap is written, and errors are ignored, so
									// a later request tries again while the file is still absent.
									FreeHandImageUtil.saveBitmap(banner.getBannerImageSavePath(), bitmap);
								}
							}
							
							@Override
							public void onErrorResponse(Exception error) {
								
							}
						});
					}
				}
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * 获取Banner成功回调监听器
	 */
	OnSuccessListener<SplashBannerResponse> getSplashBannerContentSuccessListener = new OnSuccessListener<SplashBannerResponse>() {
		@Override
		public void onSuccessResponse(final SplashBannerResponse response) {
			// A null or unsuccessful response keeps the previously stored banner; a successful one
			// overwrites it even when data is null.
			if(response != null){
				if(response.isSuccess()){
					//成功更新到本地
					DefaultPrefsUtil.setSplashBannerInfo(response.data);
					if (response.data != null && !TextUtils.isEmpty(response.data.getBannerImageUrl())) {
						//下载闪屏Banner图片
						executeMessage(msg_work_download_splash_banner_image);
					}
				}
			}
		}
	};
	
}
