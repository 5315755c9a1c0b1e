/*
 * Handles keys for the exit-room popup built by LandMessageTask. The back key sets the activity's
 * exit type to 1 and the app's entry source to 3, then exits the room and reports the key as
 * consumed; any other key returns false.
 */
package com.dorraro.manager.land;

import android.view.KeyEvent;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.OnKeyHandler;
import com.dorraro.RoomActivity;

class LandBackKeyListener implements OnKeyHandler {
	final LandMessageTask owner;
	private final RoomActivity activity;

	LandBackKeyListener(LandMessageTask task, RoomActivity activity) {
		this.owner = task;
		this.activity = activity;
	}
  @Override
  public boolean onKey(int keyCode, KeyEvent event)
  {
    // 4 is the back key
    if (4 == keyCode) {
      this.activity.exitType = 1;
      LanveriaApp.entrySource = 3;
      this.activity.exitRoom();
    }else {
    	return false;
    }
    return true;
  }
}
