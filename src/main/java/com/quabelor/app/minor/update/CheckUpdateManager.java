/*
 * Checks a server for a newer app version and shows an update prompt according to the response's
 * force and tips flags and the caller's origin. It downloads the APK through DownloadManager into
 * the public Downloads folder and opens the package installer once the file's length equals the
 * expected size. checkUpdate stores the context and origin, lazily builds the background thread,
 * protocol, dialog and completion receiver, then either reuses cached update data or posts
 * MESSAGE_UPDATE_CHECK so the request runs on the "update" thread. The success listener caches the
 * data and calls showUpdateResult. releaseData unregisters the receiver and quits the thread, so
 * the next check rebuilds them.
 */
package com.quabelor.app.minor.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evrozo.framework.core.network.listener.OnSuccessListener;
import com.evrozo.framework.core.parent.delegate.handler.Handler;
import com.evrozo.framework.core.util.FreeHandNetWorkUtil;
import com.quabelor.app.R;
import com.quabelor.app.common.preference.DefaultPrefsUtil;
import com.quabelor.app.common.response.CheckUpdateResponse;
import com.quabelor.app.common.util.ToastUtil;
import com.quabelor.app.common.util.YiniuAppUtil;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.listener.OnButtonClickListener;

import java.io.File;
import java.text.DecimalFormat;

public class CheckUpdateManager {
	 // DownloadManager 只接受标准公共目录
	 private final String DOWNLOAD_FOLDER_NAME = Environment.DIRECTORY_DOWNLOADS;
	 /**
	  * Set on the first startDownload and kept afterwards; isApkFileDownloadFinished reads it, so
	  * startDownload must run before that check.
	  */
	 private String apkFilePath = null;
	 
	/** listner */
	private NewVersionRemindListener newVersionListener;

	/** 最新的update数据 */
	private CheckUpdateResponse.CheckUpdateResponseData updatedata;

	/**
	 * Single shared instance created lazily by getInstance; its cached update data, dialog and
	 * receiver live across checks.
	 */
	private static CheckUpdateManager mCheckUpdate;

	/**
	 * Replaced on each checkUpdate made with a network available; used for dialogs, system
	 * services and installing.
	 */
	private Context mContext;

	private CheckUpdateProtocol mUpdateProtocol;

	private CheckUpdateDialog mDialog;

	private final String Tag = CheckUpdateManager.class.getName();

	private final int MESSAGE_UPDATE_CHECK = 0;

	private HandlerThread mUpdateThread;

	private Handler mHandler;
	/**
	 * Id returned by DownloadManager.enqueue; 0 means nothing has been enqueued, which startQuery
	 * treats as "do not poll", and CompleteReceiver compares finished downloads against it.
	 */
	private long downloadId = 0; // 下载guanli
	public final int FROM_MAIN_ACTIVITY = 0; // 主页
	public final int FROM_OTHER = 1;
	/**
	 * Chooses the prompt rules in showUpdateResult: FROM_MAIN_ACTIVITY applies the server's tips
	 * and force flags and stays silent when there is no update; any other value always offers the
	 * dialog and shows a toast when the app is current.
	 */
	private int mfrom = FROM_MAIN_ACTIVITY;
	private CompleteReceiver mReceiver;
	/**
	 * Keeps the receiver registered at most once until releaseData unregisters it.
	 */
	private boolean isRegister = false;
	/** 是否可以显示dialog */
	private boolean isUpdateDialogcanShow = true;
	
//下载
	DownloadManager downloadManager;
	UpdateDownLoadDialog downloadDialog;

	/**
	 * 设置版本更新的监听
	 * 
	 * @param listener
	 */
	public void setNewVersionListener(NewVersionRemindListener listener) {
		this.newVersionListener = listener;
	}
	

	/** 显示更新Dialog */
	private void showUpdateDialog() {
		if (isUpdateDialogcanShow) {
			// Only this path honors setUpdateDialogCanShow; the main-activity branches in
			// showUpdateResult call show directly.
			mDialog.show();
		}
	}

	/**
	 * 拦截显示在检查更新出来的Dialog的命令,false不显示,true显示
	 * 
	 * @param canshow
	 */
	public void setUpdateDialogCanShow(boolean canshow) {
		this.isUpdateDialogcanShow = canshow;
	}

	/** 手动取消更新Dialog */
	public void disMissDialog(){
		if(mDialog != null){
			mDialog.dismiss();
			// Cleared so the next initUpdateDialog builds a new dialog with the current context.
			mDialog = null;
		}
	}
	
	private CheckUpdateManager() {

	}

	public static CheckUpdateManager getInstance() {
		if (mCheckUpdate == null) {
			mCheckUpdate = new CheckUpdateManager();
		}
		return mCheckUpdate;
	}

	private void initUpdateThread() {
		// A non-null thread is a running one; releaseHandlerThread nulls it after quit, so a later
		// check starts a fresh thread and a handler on its new looper.
		if (mUpdateThread == null) {
			mUpdateThread = new HandlerThread("update");
			mUpdateThread.start();
			mHandler = new UpdateHandler(mUpdateThread.getLooper());
		}
	}

	public void checkUpdate(Context ctx, int from) {
		// 判断是否联网
		if (FreeHandNetWorkUtil.isNetworkAvailable(ctx)) {
			initCheckUpdateManagerData(ctx, from);
		} else {
			ToastUtil.shortToast(R.string.no_network_toast);
		}
	}

	/**
	 * 是否存在更新东西，true存在，false不存在
	 * @return
	 */
	public boolean isHasUpdate(){
		if(updatedata != null){
			// Reflects only the last successful response; false before any response or after a
			// failed one.
			return updatedata.needUpgraade(mContext);
		}
		return false;
	}
	
	/**
	 * Decides whether and how to prompt from the cached response; when the server says no prompt
	 * is due, releaseData frees the thread and receiver.
	 */
	private void showUpdateResult() {
		if (updatedata != null) {
			// 更新的content
			String updateContent = updatedata.content;
			if (updatedata.needUpgraade(mContext)) {
				if (newVersionListener != null) {
					newVersionListener.update(true);
				}
				/*
				 * 判断参数 1.是否强制更新（forceupgrade）2.更新提示方式（tipsupgrade） 3.是否在首页
				 */
				if (mDialog != null) {
					mDialog.setContentMessage(updateContent);

					if (TextUtils.isEmpty(updatedata.title)) {
						mDialog.setUpDateTitle(R.string.update_dialog_title);
					} else {
						mDialog.setUpDateTitle(updatedata.title);
					}
					// 如果在首页，只在promptupgrade的时候有效
					if (mfrom == FROM_MAIN_ACTIVITY) {
						if (updatedata.isTipsUpgrade()) {
							if (updatedata.isForceUpgrade()) {// 立即升级,不可取消
								// 保存距离1970年的秒数
								saveTipsTime();
								mDialog.setDismiss(false);
								mDialog.setCancelable(false);
								mDialog.setCancelBtnText(R.string.update_dialog_exit);
								mDialog.show();
							} else {
								mDialog.setDismiss(true);
								mDialog.setCancelable(true);
								int lasttime = DefaultPrefsUtil.getUpdateTipsTime();
								// The optional prompt appears at most once per tipsTime seconds;
								// saving the time when it is shown starts the next interval.
								if (isTipsTime(updatedata.getTipsTime(), lasttime)) {
									saveTipsTime();
									mDialog.setCancelBtnText(R.string.update_dialog_delay);
									mDialog.show();
								} else {
									releaseData();
								}
							}
						} else {
							releaseData(); // 服务器设置没有需要更新的东西！
						}
					} else {
						mDialog.setDismiss(true);
						mDialog.setCancelable(true);
						mDialog.setCancelBtnText(R.string.update_dialog_delay);
						showUpdateDialog();
					}
				}
			} else {
				if (mfrom != FROM_MAIN_ACTIVITY) {
					ToastUtil.longToast(mContext.getString(R.string.latest_version));
				}
				releaseData(); // 服务器设置没有需要更新的东西！
			}
		}
	}

	private void initCheckUpdateManagerData(Context ctx, int from) {
		mContext = ctx;
		mfrom = from;
		initUpdateThread();
		initProtocol();
		initUpdateDialog();
		registerDownloadReceiver();
		setUpdateDialogCanShow(true);

		if (updatedata != null) {
			showUpdateResult();
		} else {
			// No cached data yet, so the request is sent from the background thread through
			// UpdateHandler, and the response arrives in onSuccessListner.
			mHandler.sendEmptyMessageAfterRemove(MESSAGE_UPDATE_CHECK);
		}
	}

	private void initProtocol() {
		if (mUpdateProtocol == null) {
			mUpdateProtocol = new CheckUpdateProtocol();
		}
	}

	private void initUpdateDialog() {
		if (mDialog == null) {
			mDialog = new CheckUpdateDialog(mContext);
			mDialog.setOnButtonClickListener(new OnButtonClickListener() {

				@Override
				public void onOKButtonClick(View v) {
					/**
					 * 判断是否存在需要更新的东西
					 */
					if (updatedata.needUpgraade(mContext)) {
						// 升级
						YiniuLog.i(Tag, "升级");
						// startDownload either installs an already complete file or enqueues a new
						// download.
						startDownload();
						if(!isApkFileDownloadFinished()){
							// Forced upgrades swap the prompt for a progress dialog and poll
							// progress every timeStep; optional ones download in the background
							// and rely on CompleteReceiver to install.
							if(updatedata.isForceUpgrade()){ //强制下载
								disMissDialog();
								createDownloadDialog();
								showDownloadDialog();
								startQuery(downloadId);
							}
							}
						}
					
				}

				@Override
				public void onCancelButtonClick(View v) {
					// 取消
					YiniuLog.i(Tag, "取消");
					// Cancelling unregisters the completion receiver, so no automatic install
					// follows from this manager afterwards.
					releaseData();

					// For a forced upgrade, refusing means the host is asked to exit the app.
					if (updatedata.isForceUpgrade() && newVersionListener != null) {
						newVersionListener.exitProcess();
					}
				}
			});
		}
	}


	private void startDownload() {
		// 创建文件夹
		File folder = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
		if (folder != null && !folder.exists()) {
			folder.mkdirs();
		}

		// Example: a version value of 3.2 gives kdp_v3.2.apk in the public Downloads folder.
		String downloadFileName = "kdp_v" + updatedata.version + ".apk";

		if (apkFilePath == null) {
			// Built to match where setDestinationInExternalPublicDir below writes, so the size
			// check finds the finished file.
			apkFilePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
					.append(File.separator).append(DOWNLOAD_FOLDER_NAME).append(File.separator).append(downloadFileName).toString();
		}

		if (isApkFileDownloadFinished()) {
			installApk(mContext, apkFilePath);
		} else {
			if (!YiniuAppUtil.isExistSDCard()) {
				ToastUtil.longToast(R.string.sdcard_not_exist);
			} else {

				downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
				Uri uri = Uri.parse(updatedata.downloadUrl);
				DownloadManager.Request request = new DownloadManager.Request(uri);
				// Allowed over mobile data and Wi-Fi, and hidden from the system Downloads list.
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
				request.setVisibleInDownloadsUi(false);
				request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME, downloadFileName);
				downloadId = downloadManager.enqueue(request);
			}
		}
	}

	/**
	 * 判断下载的文件是否完毕
	 * 
	 * @return
	 */
	private boolean isApkFileDownloadFinished() {
		File apkFile = new File(apkFilePath);
		// A partial or differently sized file counts as unfinished; the expected size comes from
		// the server response.
		return apkFile.exists() && apkFile.length() == updatedata.downloadFileSize;
	}

	/**
	 * 安装apk
	 * 
	 * @param context
	 * @param filePath
	 */
	private void installApk(Context context, String filePath) {
		YiniuLog.i(Tag, "installApk");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		// Needed because the context may be the application or a receiver context rather than an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// After handing off to the installer, frees the receiver and the background thread.
		releaseData();
	}

	/**
	 * 注册下载完毕的广播
	 */
	private void registerDownloadReceiver() {
		YiniuLog.i(Tag, "register");
		// Both checks stop the receiver from being registered twice when checkUpdate runs
		// repeatedly.
		if (mReceiver == null && !isRegister) {
			isRegister = true;
			mReceiver = new CompleteReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			mFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
			// On the application, so any screen that checks later can unregister it.
			mContext.getApplicationContext().registerReceiver(mReceiver, mFilter);
		}
	}

	/**
	 * 反注册下载
	 */
	private void unRegisterdownloadReceiver() {
		if (mReceiver != null && isRegister) {
			isRegister = false;
			mContext.getApplicationContext().unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	private void releaseHandlerThread() {
		if(mUpdateThread != null){
			mUpdateThread.quit();
			mUpdateThread  = null;
		}
	}
	
	private void releaseData() {
		unRegisterdownloadReceiver();
		releaseHandlerThread();
	}

	/**
	 * Compares seconds since the epoch held as int. Example: tipsTime 86400 with the last prompt
	 * 3600 s ago gives diftime 3600 and false, while 90000 s ago gives true. A last time in the
	 * future, as after the clock moves back, gives a negative difference and also true.
	 */
	public boolean isTipsTime(int tipsTime, int lasttime) {
		int nowtime = (int) (System.currentTimeMillis() / 1000);
		int diftime = nowtime - lasttime;
		return diftime < 0 || diftime >= tipsTime;
	}
	
	public  void saveTipsTime(){
		int nowtime = (int) (System.currentTimeMillis() / 1000);
		DefaultPrefsUtil.setUpdateTipsTime(nowtime);
	}
	
	/**
	 * 下载完毕的广播
	 */
	public class CompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			/**
			 * get the id of download which have download success, if the id is
			 * my id and the file is complete, then install it
			 **/
			if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				// Any completed download ends the progress polling; only our downloadId with a
				// full-size file triggers installation.
				stopQuery();
				long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				if (downloadId == completeDownloadId) {
					if (isApkFileDownloadFinished()) {
						installApk(context, apkFilePath);
						// After launching the installer for a forced upgrade, the host is asked to
						// exit the running version.
						if (updatedata.isForceUpgrade() && newVersionListener != null) {
							newVersionListener.exitProcess();
						}
					}
				}
			}
		}
	}

	private class UpdateHandler extends Handler {

		public UpdateHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MESSAGE_UPDATE_CHECK) {
				// Runs on the "update" thread's looper; the result is delivered to
				// onSuccessListner.
				mUpdateProtocol.execute(mContext, null, onSuccessListner, null);
			}
		}
	}

	private OnSuccessListener<CheckUpdateResponse> onSuccessListner = new OnSuccessListener<CheckUpdateResponse>() {

		@Override
		public void onSuccessResponse(CheckUpdateResponse data) {
			// A failed or empty response clears the cache, so the next checkUpdate sends a new
			// request instead of reusing earlier data.
			if (data != null && data.isSuccess()) {
				updatedata = data.data;
				showUpdateResult();
			} else {
				updatedata = null;
			}
		}

	};

	//下载
	
	
	/**
	 * 查询下载进度的间隔(毫秒)
	 */
	final int timeStep = 1000;
	/**
	 * Receives the progress polls that startQuery and QueryRunnable post.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	private void createDownloadDialog() {
		if (downloadDialog == null) {
			downloadDialog = new UpdateDownLoadDialog(mContext);
			downloadDialog.setOnInstallClickListener(new UpdateDownLoadDialog.OnInstallClickListener() {

				@Override
				public void onInstallClick(View v) {
					// Installs only once the full-size file is present; otherwise shows a note
					// toast.
					if (isApkFileDownloadFinished()) {
						installApk(mContext, apkFilePath);
					} else {
						ToastUtil.shortToast(R.string.update_install_note);
					}

				}
			});
		}
	}

	/**
	 * 显示下载dialog
	 */
	private void showDownloadDialog() {
		if (downloadDialog != null) {
			downloadDialog.show();
		}
	}

	/**
	 * 设置dialog最大进度
	 * 
	 * @param size
	 */
	private void setDownloadDialogProgressMax(int size) {
		if (downloadDialog != null) {
			downloadDialog.setProgressMax(size);
		}
	}

	/**
	 * 设置dialog的进度
	 * 
	 * @param pg
	 */
	private void setDownloadDialogProgress(int pg) {
		if (downloadDialog != null) {
			downloadDialog.setProgress(pg);
		}
	}

	/**
	 * 设置dialog的内容msg
	 * 
	 * @param msg
	 */
	private void setDownloadDialogMsg(String msg) {
		if (downloadDialog != null) {
			downloadDialog.setDialogContentMsg(msg);
		}
	}

	/**
	 * 根据当前downid查询现在下载的情况
	 * @param downloadId
	 */
	private void startQuery(long downloadId) {
		// The first poll runs one timeStep after this call.
		if (downloadId != 0) {
			downQuery = true;
			runnable.DownID = downloadId;
			handler.postDelayed(runnable, timeStep);
		}
	}

	/**
	 * 停止查询
	 */
	private void stopQuery() {
		downQuery = false;
		// Clearing downQuery and removing pending posts both stop the loop, even when a run is
		// already scheduled.
		handler.removeCallbacks(runnable);
	}

	/**
	 * 执行查询事件
	 *
	 */
	class QueryRunnable implements Runnable {
		public long DownID;

		@Override
		public void run() {
			// Reschedules itself every timeStep while downQuery stays true; the single shared
			// instance means only one DownID is polled at a time.
			if (downQuery) {
				queryState(DownID);
				handler.postDelayed(runnable, timeStep);
			}
		}
	}

	QueryRunnable runnable = new QueryRunnable();
	boolean downQuery = false;

	/**
	 * query下载情况
	 * @param downID
	 */
	private void queryState(long downID) {
		// Needs downloadManager from startDownload; a cursor with no row for this id leaves the
		// dialog unchanged.
		Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downID));
		if (c == null) {
		} else {
			if (!c.moveToFirst()) {
				c.close();
			} else {
				long down_so_far = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

				long down_total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				// 更新UI
				upDateDownLoadDialogUI((int) down_so_far, (int) down_total);
				c.close();
			}
		}
	}

	/**
	 * 更新下载dialogUi
	 * @param downsofar
	 * @param total
	 */
	private void upDateDownLoadDialogUI(int downsofar, int total) {
		setDownloadDialogProgressMax(total);
		setDownloadDialogProgress(downsofar);
		setDownloadDialogMsg(getDownLoadDialogMsg(downsofar, total));
	}

	/**
	 * Bytes per megabyte, 1048576, held as a float so the divisions below keep their fractions.
	 */
	final float Msize = 1 * 1024 * 1024;
	final String Mstr = "M";
	public final static String DecimalFormatPrice_PointTwo = "0.00";
	/**
	 * 格式化下载文件dialog大小
	 * 
	 * @param downsofar
	 * @param total
	 * @return
	 */
	private String getDownLoadDialogMsg(int downsofar, int total) {
		// DownloadManager reports a total of -1 until the size is known, and clamping shows 0.00M
		// instead. Example: 1572864 of 5242880 bytes gives "1.50M/5.00M".
		if (total < 0) {
			total = 0;
		}

		if (downsofar < 0) {
			downsofar = 0;
		}

		String down = decimalFormat(downsofar / Msize, DecimalFormatPrice_PointTwo);
		String totals = decimalFormat(total / Msize, DecimalFormatPrice_PointTwo);
		return new StringBuilder().append(down).append(Mstr).append("/").append(totals).append(Mstr).toString();
	}

	/**
	 * 格式化大小
	 * 
	 * @param price
	 * @param format
	 * @return
	 */
	public String decimalFormat(float price, String format) {
		// The pattern "0.00" prints two decimals, so 0.5 becomes "0.50".
		DecimalFormat decimalFormat = new DecimalFormat(format);
		return decimalFormat.format(price);
	}

}
