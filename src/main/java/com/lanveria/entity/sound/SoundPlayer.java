/*
 * Wraps one MediaPlayer for room music, with a static state shared by all instances. pause and
 * resume act only from the matching state, and stop releases the player so the next play creates a
 * new one.
 */
package com.lanveria.entity.sound;

import android.media.MediaPlayer;

/**
 * 功能：房间背景音乐播放
 */
public class SoundPlayer {

	/**
	 * 0 停止, 1 播放中, 2 暂停
	 */
	public static int state = 0;

	private MediaPlayer mediaPlayer;

	public void play(String path, boolean loop) {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			// reset returns a reused player to the idle state that setDataSource requires.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.setLooping(loop);
			mediaPlayer.prepare();
			mediaPlayer.start();
			state = 1;
		} catch (Exception e) {
			e.printStackTrace();
			// A failed load or prepare leaves state 0, so later pause and resume calls ignore the
			// player.
			state = 0;
		}
	}

	public void pause() {
		if (mediaPlayer != null && state == 1) {
			mediaPlayer.pause();
			state = 2;
		}
	}

	public void resume() {
		if (mediaPlayer != null && state == 2) {
			mediaPlayer.start();
			state = 1;
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		state = 0;
	}
}
