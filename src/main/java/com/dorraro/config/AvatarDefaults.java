package com.dorraro.config;

import android.graphics.Bitmap;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.common.utils.ImageLoader;

/**
 * Default heads for players without an avatar of their own: the small one for a seat, the large
 * one (frame) for the hall and the profile. Sex "1" gets the male picture, any other the female.
 */
public class AvatarDefaults {

	public static Bitmap getMaleAvatar() {
		return ImageLoader.getInstance().getBitmap(R.drawable.men_head);
	}

	public static Bitmap getFemaleAvatar() {
		return ImageLoader.getInstance().getBitmap(R.drawable.women_head);
	}

	public static Bitmap getFrameForSexOne() {
		return ImageLoader.getInstance().getBitmap(R.drawable.user_info_men);
	}

	public static Bitmap getDefaultFrame() {
		return ImageLoader.getInstance().getBitmap(R.drawable.user_info_women);
	}
}
