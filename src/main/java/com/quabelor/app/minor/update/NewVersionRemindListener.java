package com.quabelor.app.minor.update;

/** 版本更新情况信息公开 */
public interface NewVersionRemindListener {
	/**
	 * 是否需要更新,如果true ,需要更新，如果false，不需要更新
	 * @param flag
	 */
	public void update(boolean flag);
	
	/**
	 * 退出当前版本，如果要进行强制更新，在该方法内部调用exit
	 */
	public void exitProcess();
	
}
