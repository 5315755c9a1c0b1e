/*
 * Callback given to PrefCache.loadBitmapAsync; it puts a loaded bitmap into the target ImageView,
 * and a failed load leaves the view's current image as it is.
 */
package com.solratro;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanveria.common.utils.BitmapCallback;

class ImageLoadCallback implements BitmapCallback {
	
	final ImagePopup owner;
	
    private ImageView target;

    public ImageLoadCallback(ImagePopup owner, ImageView target) {
    	this.owner = owner;
        this.target = target;
    }

	@Override
	public void onLoadFailed() {
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		target.setImageBitmap(bitmap);
	}
}
