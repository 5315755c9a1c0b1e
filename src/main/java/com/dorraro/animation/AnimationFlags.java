/*
 * Holds one process-wide boolean flag and one int, starting at false and 0, which are set and read
 * through static accessors.
 */
package com.dorraro.animation;

public class AnimationFlags {

	private static boolean sharedFlag = false;
	private static int sharedValue = 0;
	
	public static void setSharedFlag(boolean flag) {
		sharedFlag = flag;
	}
	
	public static void setSharedValue(int value) {
		sharedValue = value;
	}
	
	public static int getSharedValue() {
		return sharedValue;
	}
	
	public static boolean getSharedFlag() {
		return sharedFlag;
	}
}
