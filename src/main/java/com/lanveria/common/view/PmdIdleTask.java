/*
 * When executed, hides the owner's overlay through its activity; queued by holdAndReset while the
 * message is empty.
 */
package com.lanveria.common.view;

import com.lanveria.common.DelayedTask;

class PmdIdleTask extends DelayedTask {
	
	final HengPMDTextView owner;

	PmdIdleTask(HengPMDTextView owner, int id, Object extra) {
		super(id, extra);
		this.owner=owner;
	}

	@Override
	public void onExecute(int id, Object extra) {
		owner.activity.hideOverlay();
	}

}
