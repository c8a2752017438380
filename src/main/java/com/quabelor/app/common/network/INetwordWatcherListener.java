package com.quabelor.app.common.network;

import android.net.NetworkInfo;

/**
 * 网络状态变化消息监听
 *
 */
public interface INetwordWatcherListener {
	
	/**
	 * 网络状态改变
	 */
	void networdNotifyChange(NetworkInfo activeInfo);
}
