/*
 * Bitmap-load callback that puts each loaded bitmap into one ImageView; a failed load does
 * nothing, so the view keeps its current image.
 */
package com.lanveria.entity.hall;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanveria.common.utils.BitmapCallback;

// 将加载到的图片显示到 ImageView
 class ImageViewBitmapCallback implements BitmapCallback {
	final HallActivity activity;
	private ImageView imageView;

	public ImageViewBitmapCallback(HallActivity activity, ImageView iv) {
		super();
		this.activity = activity;
		this.imageView = iv;
	}

	@Override
	public void onLoadFailed() {

	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);

	}

}
