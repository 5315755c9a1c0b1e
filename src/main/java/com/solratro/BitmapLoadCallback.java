/*
 * Callback that puts a loaded bitmap into the ImageView given at construction; a failed load does
 * nothing, so the view keeps its current image.
 */
package com.solratro;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanveria.common.utils.BitmapCallback;

class BitmapLoadCallback implements BitmapCallback
{

	final BankruptPopWindow outer;
	private ImageView imageView;

	public BitmapLoadCallback(BankruptPopWindow outer,
			ImageView imageview)
	{
		this.outer = outer;
		this.imageView = imageview;
	}

	@Override
	public void onLoadFailed()
	{
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap)
	{
		this.imageView.setImageBitmap(bitmap);
	}

}
