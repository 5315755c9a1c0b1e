package com.dorraro.animation;

/**
 * Each constant is a single shared instance. progressTime and color are per-frame scratch values
 * written by every WaitinTimeAnimation.
 */
enum WaitinTimeAnimation$TimeState {
	STATE_ERROR(-1), STATE_TIME_UP(0), STATE_LEFT_TOP_CORNER(1), STATE_LEFT_LINE(2), STATE_LEFT_BOTTOM_CORNER(3), STATE_BOTTOM_LINE(4), STATE_RIGHT_BOTTOM_CORNER(5), STATE_RIGHT_LINE(
			6), STATE_RIGHT_TOP_CORNER(7), STATE_TOP_LINE(8);

	final int code;
	double progressTime;
	int color;

	WaitinTimeAnimation$TimeState(int code) {
		this.code = code;
	}

	public void setProgressTime(double progressTime) {
		this.progressTime = progressTime;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getCode() {
		return code;
	}

	public double getProgressTime() {
		return progressTime;
	}

	public int getColor() {
		return color;
	}
}
