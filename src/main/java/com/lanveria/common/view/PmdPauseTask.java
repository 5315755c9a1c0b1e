/*
 * When executed, shows the owner's overlay through its activity; queued by holdAndReset while a
 * message exists.
 */
package com.lanveria.common.view;

import com.lanveria.common.DelayedTask;

class PmdPauseTask extends DelayedTask {
	
	final HengPMDTextView owner;

	PmdPauseTask(HengPMDTextView owner, int id, Object extra) {
		super(id, extra);
		this.owner=owner;
	}

	@Override
	public void onExecute(int id, Object extra) {
		owner.activity.showOverlay();
	}

}
