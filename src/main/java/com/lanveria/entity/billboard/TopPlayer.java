/*
 * Data for one top-three player; parseTopThree fills iconUrl, totalCount and friendCount.
 */
package com.lanveria.entity.billboard;

import android.graphics.Bitmap;

public class TopPlayer {
	public String iconUrl;
	public Bitmap iconBitmap;
	public String displayName;
	public String extraInfo;
	public int totalCount;
	public int friendCount;
}
