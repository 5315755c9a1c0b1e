package com.dorraro;

import com.lanveria.LifecycleCallback;
import com.lanveria.common.LanveriaApp;

/**
 * 接收程序运行状态回调
 */
class LanveriaStateListener implements LifecycleCallback 
{
	
	final RoomActivity activity;
	
	LanveriaStateListener(RoomActivity activity) 
	{

		this.activity = activity;
	}

	/**
	 * Keeps the app-wide active flag in step with this screen's resume and pause.
	 */
	@Override
	public void onResume() 
	{
		LanveriaApp.getInstance().isActive = true;
	}

	@Override
	public void onPause() 
	{
		LanveriaApp.getInstance().isActive = false;

	}

	@Override
	public void onDestroy() 
	{
		LanveriaApp.getInstance().isActive = true;
	}

}
