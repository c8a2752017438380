/*
 * Shows the launch screen, swaps in a cached promotional image when one qualifies, and then leaves
 * for the guide or main screen. onCreate reads the stored banner, checks whether it may be shown,
 * starts location, posts an init message to the worker thread and saves any launch URI through
 * SchemeUtil. The worker message sets up push and, unless MainActivity is reported running, data,
 * statistics and a new banner request. It then either starts a per-second countdown on the UI
 * thread (banner shown) or schedules splashOut after delay_time. Tapping the banner opens the main
 * screen with the banner data, and tapping the skip label leaves at once.
 */
package com.quabelor.app.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrozo.framework.core.parent.activity.FreeHandActivity;
import com.evrozo.framework.core.util.FreeHandActivityUtil;
import com.evrozo.framework.core.util.FreeHandFileUtil;
import com.evrozo.framework.core.util.FreeHandImageUtil;
import com.evrozo.framework.core.util.FreeHandShortcutUtil;
import com.evrozo.framework.core.util.GsonUtil;
import com.quabelor.app.R;
import com.quabelor.app.common.constant.APIKeysManager;
import com.quabelor.app.common.entity.FromType;
import com.quabelor.app.common.entity.SplashBanner;
import com.quabelor.app.common.preference.DefaultPrefsUtil;
import com.quabelor.app.common.util.TransactUtil;
import com.quabelor.app.common.util.YiniuAppUtil;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.community.LocactionManager;
import com.quabelor.app.main.MainDataInitManager;
import com.quabelor.app.push.YiniuPushManager;
import com.quabelor.app.scheme.SchemeUtil;
import com.quabelor.app.userguide.UserGuideActivity;
import com.quabelor.app.web.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends FreeHandActivity implements View.OnClickListener{
	/**
	 * msg_init is sent to the worker handler; msg_count_time and msg_splash_out go to the UI
	 * handler.
	 */
	private static final int msg_count_time = 2;
	private static final int msg_splash_out = 0;
	private static final int msg_init = 1;
	/**
	 * Milliseconds until exit: 1500 without a banner, 0 when the main screen is already running,
	 * or showTimes * 1000 with a banner, which the countdown lowers by 1000 per tick.
	 */
	private long delay_time = 1500;
	private ImageView splash_bg;
	private TextView tv_skip_splash_banner;
	private MainDataInitManager mDataInitManager;
	private SplashBanner banner;
	/**
	 * Set on the UI thread in initSplashBanner before msg_init is posted, then read by the worker
	 * handler and onClick; true only when every check passed and the image decoded.
	 */
	private boolean isSplashBannerLeagel = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_activity);
		
		splash_bg = (ImageView) findViewById(R.id.splash_bg);
		splash_bg.setOnClickListener(this);
		tv_skip_splash_banner = (TextView) findViewById(R.id.tv_skip_splash_banner);
		tv_skip_splash_banner.setOnClickListener(this);
		// Must run after both views are found, because it may show the skip label and set the
		// image.
		initSplashBanner();
		//定位初始化，同时启动定位
		LocactionManager.getInstance().start();
		
		// Posted after initSplashBanner, so the banner flag is already settled when the worker
		// reads it.
		getWorkThreadHandler().sendEmptyMessage(msg_init);
		getschemeData();
	}
	
	/**
	 *程序初始化工作
	 */
	private void init() {
		//初始化数据
		mDataInitManager = new MainDataInitManager(getContext());
		mDataInitManager.initData();
		// Statistics, shortcut and crash-report setup happen only here, so they are skipped when
		// the main screen is already running.
		initForStatistics();
		//开始请求开屏Banner数据
		SplashBannerManager.getInstance().requestSplashBannerData();
		//更新友盟在线配置
		MobclickAgent.updateOnlineConfig(this);
		if(DefaultPrefsUtil.isPrintLog()){
			YiniuLog.enablePrintLog();
		}
	}
	
	/**
	 * 本地启动页Banner是否可以展示
	 */
	private boolean isSplashBannerLeagel(){
		// A new install never shows a banner; otherwise every check must pass in turn, and the
		// first failure is logged.
		boolean isLeagel = false;
		if (!DefaultPrefsUtil.isNewInstall()) {//如果不是新安装
			if (banner != null && !TextUtils.isEmpty(banner.getBannerImageUrl())) {//图片下载地址不为空
				if (banner.isShowNumsLegal() && banner.isShowTimesLegal()) {
					long currentTimeMillis = System.currentTimeMillis();
					// startTime and endTime are compared as seconds times 1000, and the long
					// literal keeps the products in long; for example startTime 1000 becomes
					// 1,000,000 ms.
					if(currentTimeMillis >= banner.startTime * 1000l && currentTimeMillis<= banner.endTime * 1000l){
						// The count goes up after this check, so a stored count equal to showNums
						// means the day's showings are used up.
						if (DefaultPrefsUtil.getSplashBannerShowNumsCurDay() >= banner.showNums) {
							YiniuLog.i("yiniuSplashBanner", "当天展示次数大于允许次数   ShowNumsCurDay:" + DefaultPrefsUtil.getSplashBannerShowNumsCurDay());
						}else {
							// Only an image already saved by SplashBannerManager counts, and this
							// launch's request runs later in init(), so a newly fetched banner can
							// first appear on a following launch.
							if (FreeHandFileUtil.isFileExist(banner.getBannerImageSavePath())) {
								isLeagel = true;
							}else {
								YiniuLog.log("yiniuSplashBanner", "广告图片文件不存在");
							}
						}
					}else{
						YiniuLog.log("yiniuSplashBanner", "广告没到开始时间或者超过结束时间-- currentTimeMillis:"+currentTimeMillis + " startTime:" + banner.startTime *1000l + " endTime:" + banner.endTime *1000l);
					}
				}else{
					YiniuLog.log("yiniuSplashBanner", "广告显示次数或者显示时长非法");
				}
			}else {
				YiniuLog.log("yiniuSplashBanner", "图片下载地址为空");
			}
		}
		return isLeagel;
	}
	
	private void initSplashBanner(){
		//从本地读取Banner信息
		banner = DefaultPrefsUtil.getSplashBannerInfo();
		isSplashBannerLeagel = isSplashBannerLeagel();
		if (isSplashBannerLeagel) {
			//图片不为空
			Bitmap bitmap = FreeHandImageUtil.decodeBitmap(banner.getBannerImageSavePath());
			if (bitmap != null) {
				tv_skip_splash_banner.setVisibility(View.VISIBLE);
				// The day count goes up only when the bitmap decoded and is stored together with
				// the image URL.
				DefaultPrefsUtil.setSplashBannerShowNumsCurDay(banner.getBannerImageUrl(), DefaultPrefsUtil.getSplashBannerShowNumsCurDay() + 1);
				splash_bg.setImageBitmap(bitmap);
			} else {
				// No banner to show: the splash goes on as without one.
				isSplashBannerLeagel = false;
			}
		}
	}
	
	@Override
	public void handleUIThreadMessage(Message msg) {
		super.handleUIThreadMessage(msg);
		if (msg.what == msg_splash_out) {
			splashOut();
		} else if (msg.what == msg_count_time) {
			// The label shows whole seconds, truncated, with a minimum of 1. For showTimes 3 it
			// shows 3 and delay becomes 2000, then 2 and 1000; since 1000 is not above 1000, exit
			// is scheduled 1000 ms later, about 3 s in all.
			int sec = (int) (delay_time/1000);
			YiniuLog.i("splash", "delay_time-->"+delay_time+"--sec"+sec);
			sec = sec<1?1:sec;
			tv_skip_splash_banner.setText(getString(R.string.splash_banner_skip_sec_btn_text, sec));
			if (delay_time>1000) {
				Message message = getUIThreadHandler().obtainMessage(msg_count_time);
				delay_time -= 1000;
				getUIThreadHandler().sendMessageDelayed(message,1000);
			}else {
				getUIThreadHandler().sendEmptyMessageDelayedAfterRemove(msg_splash_out, delay_time);
			}
		}
	}
	
	@Override
	public void handleWorkThreadMessage(Message msg) {
		super.handleWorkThreadMessage(msg);
		switch (msg.what) {
			case msg_init :
				//推送初始化
				YiniuPushManager.initialize(getApplicationContext());
				// When the main screen is running, init() is skipped and the exit delay drops to
				// 0, although a shown banner still overrides delay_time below.
				boolean isMainRunning = FreeHandActivityUtil.isActivityInRunningTask(getContext(), MainActivity.class.getName());
				if (isMainRunning) {
					delay_time = 0;
				}else {
					init();
				}
				
				YiniuLog.i("splash", "isSplashBannerLeagel-->"+isSplashBannerLeagel);
				if (isSplashBannerLeagel) {
					delay_time = banner.showTimes * 1000;
					Message sec_msg = getUIThreadHandler().obtainMessage(msg_count_time);
					getUIThreadHandler().sendMessageAfterRemove(sec_msg);
				}else {
					getUIThreadHandler().sendEmptyMessageDelayedAfterRemove(msg_splash_out, delay_time);
				}
				break;
		}
	}
	
	/**
	 * 为友盟统计作准备，设置channelID，SessionContinueMillis
	 */
	private void initForStatistics() {
		/** 设置渠道ID */
		AnalyticsConfig.setChannel(YiniuAppUtil.getChannelID(this));
		/** 设置SessionContinueMillis */
		MobclickAgent.openActivityDurationTrack(false);
		//会话间隔30s
		MobclickAgent.setSessionContinueMillis(30* 1000);
		//更新在线配置
		MobclickAgent.updateOnlineConfig(this);
		/** 判断该应用是否第一次启动-->如果是就创建桌面快捷图标 */
		if (DefaultPrefsUtil.isNewInstall()) {
			/** 新安装 */
			if (FreeHandShortcutUtil.needCreateShortcut(getApplicationContext())) {
				// A shortcut is created only on a new install and only when needCreateShortcut
				// agrees.
				FreeHandShortcutUtil.createShortcut(getApplicationContext(), R.drawable.ic_launcher);
			}
		}else {
			/** 覆盖安装*/
			if (DefaultPrefsUtil.isCoverInstall(getApplicationContext())) {
				
			}
		}
		/** 腾讯Bugly错误信息采集注册初始化*/
		CrashReport.initCrashReport(this, APIKeysManager.getBuglyAppId(), false);  
	}
	
	/**
	 * 启动页退出
	 */
	private void splashOut(){
		// Both a new install and a cover install go to the user guide; any other start goes to the
		// main or community screen with a fade.
		if(DefaultPrefsUtil.isNewInstall() || DefaultPrefsUtil.isCoverInstall(getContext())){
			startActivity(UserGuideActivity.class);
		}else{
			TransactUtil.startMainActivityOrCommunityActivity(getContext());
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);//淡出淡入效果
		}
		// Finishing removes the splash, so Back does not return to it.
		finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.splash_bg) {
			// Taps on the background do nothing unless the banner is actually showing.
			if (banner != null && isSplashBannerLeagel) {
				// The whole banner travels as JSON, tagged as coming from the splash banner, for
				// the main screen to act on.
				String extern_open_data = GsonUtil.toJson(banner, SplashBanner.class);
				TransactUtil.startMainActivityExternal(getContext(), FromType.From_Type_Splash_Banner,extern_open_data);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
		} else if (v.getId() == R.id.tv_skip_splash_banner) {
			// Leaves at once with a slide animation instead of waiting for the countdown.
			splashOut();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}
	
	private void getschemeData(){
		 Intent intent = getIntent();
		 String scheme = intent.getScheme();
		 Uri uri = intent.getData();
		 // The URI is stored only when the launch intent carries both a scheme and data.
		 if(scheme!=null && uri != null){
			 SchemeUtil.setSchemeData(getContext(), uri);
		 }
	}
}
