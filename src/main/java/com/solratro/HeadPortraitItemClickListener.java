/*
 * On a grid tap, stores the position, closes the picker, loads that portrait drawable as a 125 by
 * 125 scaled bitmap and passes it to uploadAvatar; the upload callback later reads the stored
 * position.
 */
package com.solratro;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.lanveria.common.utils.ImageLoader;
import com.lanveria.common.utils.DisplayUtils;

class HeadPortraitItemClickListener implements AdapterView.OnItemClickListener {
	final HeadPortraitPopWindow headPortraitPopup;

	HeadPortraitItemClickListener(HeadPortraitPopWindow headPortraitPopup) {
		this.headPortraitPopup = headPortraitPopup;
	}

	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		headPortraitPopup.pos = pos;
		// 关闭
		headPortraitPopup.close();
		//上传图片
		Bitmap head216 = ImageLoader.getInstance().getBitmap(headPortraitPopup.portraitIds[pos], DisplayUtils.scaleWidth(125), DisplayUtils.scaleHeight(125));
		headPortraitPopup.uploadAvatar(head216);

	}
}
