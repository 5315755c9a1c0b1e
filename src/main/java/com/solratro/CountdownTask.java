/*
 * Background loop that drains the popup's remaining time about every 33 ms, measured by real
 * elapsed wall-clock time. Each tick recolours and redraws the oval countdown. Once the percentage
 * reaches zero, it posts message 4 so the handler closes the popup.
 */
package com.solratro;

import android.graphics.Color;

/**
 * 倒计时任务
 */
class CountdownTask implements Runnable {
	final RoomCountdownPopup owner;
	
	CountdownTask(RoomCountdownPopup owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// when the countdown runs out, ask the handler to close the popup
		while (this.owner.percentLeft > 0) {
			this.owner.prevTickTime = owner.currentTickTime;
			this.owner.currentTickTime = System.currentTimeMillis();
			long elapsed = (this.owner.currentTickTime - this.owner.prevTickTime);
			// For example, a 40 ms gap with 10.0 s left leaves 9.96 s; with 20 s in total, that is
			// 49.8 percent.
			this.owner.remainingSeconds = this.owner.remainingSeconds - (double) elapsed / 1000.0d;
			// The colour uses remainingSeconds just updated above, so the ring colour and the new
			// progress come from the same tick.
			int trackColor = this.owner.getRatioColor();
			this.owner.percentLeft = (float) (this.owner.remainingSeconds / this.owner.totalSeconds * 100);
			this.owner.countDownView.setProgressColor(trackColor);
			this.owner.countDownView.setTrackColor(Color.WHITE);
			this.owner.countDownView.setProgress(this.owner.percentLeft);
			try {
				Thread.sleep(33);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		if (this.owner.percentLeft - 1f <= 0) {
			this.owner.handler.sendEmptyMessage(4);
		}			
	}
}
