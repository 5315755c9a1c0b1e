/*
 * Outcomes of the dealer-sound query: offer a download, or require a purchase.
 */
package com.lanveria.entity.sound;

import android.content.Context;

public interface SoundPrompt {
	public void promptDownload(Context context, int requestBlind);
	public void onNeedBuy(Context context);
}
