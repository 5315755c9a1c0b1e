/*
 * Paces the door animation from a background thread by posting 45 frame messages (the ceiling of
 * 90 steps / 2) 30 ms apart, then one finish message.
 */
package com.lanveria.entity.hall;

class DoorAnimationThread extends Thread {
	final OpenDoorImageView view;
	private int totalSteps = 90;
	
	DoorAnimationThread(OpenDoorImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		int moveTimes = (int) Math.ceil((totalSteps * 1.0) / 2);
		while(moveTimes-- > 0) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			view.mHandler.sendEmptyMessage(1);
		}
		
		view.mHandler.sendEmptyMessage(2);
	}
}
