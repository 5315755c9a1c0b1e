/*
 * Key listener that closes the room activity on the back key and consumes it with true. Any other
 * key returns false, so the view keeps handling it.
 */
package com.dorraro;

import android.view.KeyEvent;
import android.view.View;

/**
 * 按返回按钮退出
 */
class BackKeyFinisher implements View.OnKeyListener 
{
	
	final RoomActivity activity;
	
	BackKeyFinisher(RoomActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{
		boolean ret = true;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				activity.finish();
				break;

			default:
				ret = false;
		}

		return ret;
	}

}
