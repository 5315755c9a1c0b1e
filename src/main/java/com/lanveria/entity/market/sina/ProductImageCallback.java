/*
 * Bitmap callback tied to one ImageView: a loaded bitmap is set on that view, and a failed load
 * leaves the view as it was.
 */
package com.lanveria.entity.market.sina;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanveria.common.utils.BitmapCallback;

class ProductImageCallback implements BitmapCallback {

	final ProductAdapter adapter;

	private ImageView imageView;

	public ProductImageCallback(ProductAdapter adapter,
			ImageView imageview) {
		this.adapter = adapter;
		imageView = imageview;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadFailed() {
	}
}
