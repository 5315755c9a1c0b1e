/*
 * When executed, shows the owner's overlay through its activity; queued by scrollStep while a
 * message exists.
 */
package com.lanveria.common.view;

import com.lanveria.common.DelayedTask;

class PmdStartTask extends DelayedTask {
	
	final HengPMDTextView owner;

	PmdStartTask(HengPMDTextView owner, int id, Object extra) {
		super(id, extra);
		this.owner=owner;
	}

	@Override
	public void onExecute(int id, Object extra) {
		owner.activity.showOverlay();
	}

}
