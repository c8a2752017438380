/*
 * Hosts the city picker full screen and runs the location manager for the activity's lifetime,
 * starting it on create so the fragment gets location broadcasts and stopping it on destroy. Back
 * on the root fragment clears the located flag, finishes the activity, notifies the analytics
 * agent and kills the process; deeper fragments use normal back handling.
 */
package com.quabelor.app.community;

import android.os.Bundle;

import com.quabelor.app.R;
import com.quabelor.app.common.preference.LocationPrefsUtil;
import com.quabelor.app.parent.YiniuFrameworkActivity;
import com.quabelor.app.parent.stack.FragmentStackRecord;
import com.umeng.analytics.MobclickAgent;

public class FirstCommunityActivity extends YiniuFrameworkActivity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_community_activity);
		iniView();
		LocactionManager.getInstance().start();
	}
	
	private void iniView() {
		startFullScreenFragmentImmediate(CommunityLocationFragment.class,null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeFragmentGroupChildRecords();
		LocactionManager.getInstance().stop();
	}

	@Override
	public void onFragmentStackChanged(FragmentStackRecord topRecord) {
	}
	
	@Override
	public void onBackPressed() {
		FragmentStackRecord record = this.getTopFragmentStackRecord();
		if(record.groupIndex == 0 && record.childIndex == 0) {
		 //退出之前杀死app
		 LocationPrefsUtil.setLocateInfoisLoaded(false);
		 this.finish();
		 MobclickAgent.onKillProcess(this);    //退出应用前调用该函数。
		 android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			super.onBackPressed();
		}
	}
}
