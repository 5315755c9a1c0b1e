package com.solratro;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.lanveria.common.utils.ImageUtils;
import com.lanveria.common.utils.SizeUtil;

class HeadPortraitItemClickListener implements AdapterView.OnItemClickListener {
	final HeadPortraitPopWindow headPortraitPopup;

	HeadPortraitItemClickListener(HeadPortraitPopWindow headPortraitPopup) {
		this.headPortraitPopup = headPortraitPopup;
	}

	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos is set before the upload starts because the callback reads it to pick the same
		// drawable.
		headPortraitPopup.pos = pos;
		// 关闭
		headPortraitPopup.close();
		//上传图片
		Bitmap head216 = ImageUtils.decodeResource(headPortraitPopup.portraitIds[pos], SizeUtil.scaleWidth(125), SizeUtil.scaleHeight(125));
		headPortraitPopup.uploadAvatar(head216);

	}
}
