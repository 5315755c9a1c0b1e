/*
 * Carries door animation ticks back to the thread that created it: message 1 draws the next frame,
 * and message 2 notifies the listener if one is set.
 */
package com.lanveria.entity.hall;

import android.os.Handler;
import android.os.Message;

class DoorAnimationHandler extends Handler {
	final OpenDoorImageView view;
	
	DoorAnimationHandler(OpenDoorImageView view) {
		this.view = view;
	}

	@Override
    public void handleMessage (Message msg) {
        if (msg.what == 1) {
        	view.animateDoors();
        } else if (msg.what == 2 && view.listener != null) {
        	view.listener.onAnimationFinished();
        } 
    }
}
