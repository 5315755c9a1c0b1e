/*
 * Plays each sample as soon as SoundPool finishes loading it, so a first request is heard after
 * loading.
 */
package com.lanveria.entity.sound;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	final SoundPoolManager soundManager;
	
	SoundLoadListener(SoundPoolManager sm) {
		super();
		soundManager = sm;
	}
	
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// A sample ID of 0 is never played.
		if (sampleId != 0) {
			soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
}
