/*
 * Delayed task whose onExecute ignores what and extra and only sets the ended flag on its owner
 * listener's view.
 */
package com.lanveria.common.view;

import com.lanveria.common.DelayedTask;

class DelayedHideTask extends DelayedTask {
	final SimilarGifLayoutListener owner;

	DelayedHideTask(SimilarGifLayoutListener owner, int what, Object extra) {
		super(what, extra);
		this.owner = owner;
	}

	@Override
	public void onExecute(int what, Object extra) {
		owner.view.ended = true;
	}
}
