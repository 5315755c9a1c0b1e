package com.dorraro;

import android.view.KeyEvent;

import com.lanveria.common.OnKeyHandler;

/**
 * 确认键退出
 */
class EnterKeyListener implements OnKeyHandler
{

	final RoomActivity activity;
	
	EnterKeyListener(RoomActivity activity) 
	{
		this.activity = activity;
	}

	/**
	 * Both D-pad center and Enter request exit. Returning false leaves the key unconsumed.
	 */
	@Override
	public boolean onKey(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			activity.requestExit();
			break;
		}
		return false;
	}

}
