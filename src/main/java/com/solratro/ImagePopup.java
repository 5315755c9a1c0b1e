/*
 * Popup that shows one image fetched from a URL. It inflates a fixed layout, asks PrefCache for
 * the bitmap, and shows either the returned bitmap or a bundled placeholder until
 * ImageLoadCallback supplies one. Key events from the layout come back to onKey. There, BACK on
 * key-down closes the popup and every key-down is passed on to the base class. Events other than
 * key-down return false.
 */
package com.solratro;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.simpletexascn.tv.R;

public class ImagePopup extends BasePopupWindow {

	private LanveriaActivity lanveriaActivity;
	private String imageUrl;
	private ImageView photoView;

	public ImagePopup(LanveriaActivity lanveriaActivity,String url) {
		super(lanveriaActivity);
		this.lanveriaActivity = lanveriaActivity;
		imageUrl = url;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				this.close();
				break;
			}
			return super.onKey(v, keyCode, event);
		}
		return false;
	}

	@Override
	public PopupWindow createPopup() {

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.image_popup, null, false);
		// The layout must be focusable so the key listener set below receives D-pad and BACK
		// events.
		layout.setFocusableInTouchMode(true);

		// Size is 648 by 546 design units, scaled per axis by DisplayUtils.
		PopupWindow popupWindow = new PopupWindow(layout, DisplayUtils.scaleX(648), DisplayUtils.scaleY(546), false);
	
		layout.setOnKeyListener(this);

		photoView = (ImageView) layout.findViewById(R.id.remind_update_phone_QRCode);
		
		// A non-null result is shown at once; on null the placeholder stays until
		// ImageLoadCallback receives a bitmap and sets it on the same view.
		Bitmap bitmap = PrefCache.loadBitmapAsync(imageUrl, new ImageLoadCallback(this, photoView));
		if (bitmap != null) {
			photoView.setImageBitmap(bitmap);
		} else {
			photoView.setImageResource(R.drawable.update_phone_2code);
		}
		
		return popupWindow;
	}

	@Override
	public void setupPopup() {
	}

}
