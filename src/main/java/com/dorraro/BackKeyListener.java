/*
 * Back-key handler for the popup shown by ShowMessagePopupTask. On back it sets the activity's
 * findRoomMode to 1 and the app's entrySource to 3 before asking the activity to exit. Other keys
 * return false.
 */
package com.dorraro;

import android.view.KeyEvent;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.OnKeyHandler;

//显示消息返回键监听
class BackKeyListener implements OnKeyHandler {
	
	final ShowMessagePopupTask 			outer;
	
	BackKeyListener(ShowMessagePopupTask showMessagePopupTask) 
	{
		this.outer = showMessagePopupTask;
	}

	@Override
	public boolean onKey(int keyCode, KeyEvent event)
	{
		boolean ret = true;
		
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
			outer.activity.findRoomMode = 1;
			LanveriaApp.entrySource = 3;
			outer.activity.requestExit();
			break;

		default:
			ret = false;
			break;
		}

		return ret;
	}
}
