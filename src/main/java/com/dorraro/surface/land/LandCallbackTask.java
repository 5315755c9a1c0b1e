/*
 * DelayedTask subclass that passes what and obj to DelayedTask and keeps the LandDrawListener that
 * created it.
 */
package com.dorraro.surface.land;

import com.lanveria.common.DelayedTask;

class LandCallbackTask extends DelayedTask {

	final LandDrawListener lds;

	LandCallbackTask(LandDrawListener lds, int what, Object obj) {
		super(what, obj);
		this.lds = lds;
	}

	@Override
	public void onExecute(int what, Object obj) {
	}

}
