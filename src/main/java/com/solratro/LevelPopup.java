/*
 * Shows a popup holding ten badge images, of which at most one is visible: the one whose number
 * matches the level. The level is taken from RoomStateManager's hand rank when the popup is
 * constructed and can be replaced with setLevel; createPopup inflates the layout, looks up the ten
 * images and shows the matching one, so the level must be set before the popup is built. Levels
 * outside 1 to 10 leave every image hidden.
 */
package com.solratro;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.utils.DisplayUtils;
import com.dorraro.RoomActivity;
import com.dorraro.message.RoomStateManager;
import com.lanveria.simpletexascn.tv.R;

public class LevelPopup extends BasePopupWindow
{
	private RoomActivity roomActivity;

	/**
	 * Badges for levels 1 to 10 in order; they are assigned only in createPopup, so showLevelImage
	 * must not run before it.
	 */
	private ImageView levelImage1, levelImage2, levelImage3, levelImage4, levelImage5,
	levelImage6, levelImage7, levelImage8, levelImage9, levelImage10;

	private RelativeLayout.LayoutParams indicatorLayoutParams;
	private int indicatorSize;

	/**
	 * 等级图片级别
	 */
	private int level = 0;	

	/**
	 * 外边距
	 */
	private int popupMargin;

	/**
	 * 宽高
	 */
	private final int popupWidth = DisplayUtils.scaleWidth(380); 	
	private final int popupHeight = DisplayUtils.scaleHeight(68);

	public LevelPopup(RoomActivity activity){
		super(activity);
		this.roomActivity = activity;
		// The level is read once, here. Later hand rank changes in RoomStateManager do not reach this
		// popup unless setLevel is called before the views are built.
		this.level = RoomStateManager.getInstance().getHandRank();
		popupMargin = DisplayUtils.scaleHeight(100);
	}


	/**
	 * 显示当前等级图片1-10级徽标
	 */
	private void showLevelImage(int rankLevel)
	{
		// Each case sets all ten images, so the result never depends on what was visible before;
		// example: 4 shows levelImage4 and hides the other nine, while 0 or 11 takes the default
		// and hides all ten.
		switch(rankLevel)
		{
		case 1:
			levelImage1.setVisibility(View.VISIBLE);
			levelImage2.setVisibility(View.GONE);
			levelImage3.setVisibility(View.GONE);
			levelImage4.setVisibility(View.GONE);
			levelImage5.setVisibility(View.GONE);
			levelImage6.setVisibility(View.GONE);
			levelImage7.setVisibility(View.GONE);
			levelImage8.setVisibility(View.GONE);
			levelImage9.setVisibility(View.GONE);
			levelImage10.setVisibility(View.GONE);
			break;
		case 2:
			levelImage1.setVisibility(View.GONE);
			levelImage2.setVisibility(View.VISIBLE);
			levelImage3.setVisibility(View.GONE);
			levelImage4.setVisibility(View.GONE);
			levelImage5.setVisibility(View.GONE);
			levelImage6.setVisibility(View.GONE);
			levelImage7.setVisibility(View.GONE);
			levelImage8.setVisibility(View.GONE);
			levelImage9.setVisibility(View.GONE);
			levelImage10.setVisibility(View.GONE);
			break;
		case 3:
			levelImage1.setVisibility(View.GONE);
			levelImage2.setVisibility(View.GONE);
			levelImage3.setVisibility(View.VISIBLE);
			levelImage4.setVisibility(View.GONE);
			levelImage5.setVisibility(View.GONE);
			levelImage6.setVisibility(View.GONE);
			levelImage7.setVisibility(View.GONE);
			levelImage8.setVisibility(View.GONE);
			levelImage9.setVisibility(View.GONE);
			levelImage10.setVisibility(View.GONE);
			break;
		case 4:
			levelImage1.setVisibility(View.GONE);
			levelImage2.setVisibility(View.GONE);
			levelImage3.setVisibility(View.GONE);
			levelImage4.setVisibility(View.VISIBLE);
			levelImage5.setVisibility(View.GONE);
			levelImage6.setVisibility(View.GONE);
			levelImage7.setVisibility(View.GONE);
			levelImage8.setVisibility(View.GONE);
			levelImage9.setVisibility(View.GONE);
			levelImage10.setVisibility(View.GONE);
			break;
		case 5:
			levelImage1.setVisibility(View.GONE);
			levelImage2.setVisibility(View.GONE);
			levelImage3.setVisibility(View.GONE);
			levelImage4.setVisibility(View.GONE);
			levelImage5.setVisibility(View.VISIBLE);
			levelImage6.setVisibility(View.GONE);
			levelImage7.setVisibility(View.GONE);
			levelImage8.setVisibility(View.GONE);
			levelImage9.setVisibility(View.GONE);
			levelImage10.setVisibility(View.GONE);
			break;
		case 6:
			levelImage1.setVisibility(View.GONE);
			levelImage2.setVisibility(View.GONE);
			levelImage3.setVisibility(View.GONE);
			levelImage4.setVisibility(View.GONE);
			levelImage5.setVisibility(View.GONE);
			levelImage6.setVisibility(View.VISIBLE);
			levelImage7.setVisibility(View.GONE);
			levelImage8.setVisibility(View.GONE);
			levelImage9.setVisibility(View.GONE);
			levelImage10.setVisibility(View.GONE);
			break;
		case 7:
			levelImage1.setVisibility(View.GONE);
			levelImage2.setVisibility(View.GONE);
			levelImage3.setVisibility(View.GONE);
			levelImage4.setVisibility(View.GONE);
			levelImage5.setVisibility(View.GONE);
			levelImage6.setVisibility(View.GONE);
			levelImage7.setVisibility(View.VISIBLE);
			levelImage8.setVisibility(View.GONE);
			levelImage9.setVisibility(View.GONE);
			levelImage10.setVisibility(View.GONE);
			break;
		case 8:
			levelImage1.setVisibility(View.GONE);
			levelImage2.setVisibility(View.GONE);
			levelImage3.setVisibility(View.GONE);
			levelImage4.setVisibility(View.GONE);
			levelImage5.setVisibility(View.GONE);
			levelImage6.setVisibility(View.GONE);
			levelImage7.setVisibility(View.GONE);
			levelImage8.setVisibility(View.VISIBLE);
			levelImage9.setVisibility(View.GONE);
			levelImage10.setVisibility(View.GONE);
			break;
		case 9:
			levelImage1.setVisibility(View.GONE);
			levelImage2.setVisibility(View.GONE);
			levelImage3.setVisibility(View.GONE);
			levelImage4.setVisibility(View.GONE);
			levelImage5.setVisibility(View.GONE);
			levelImage6.setVisibility(View.GONE);
			levelImage7.setVisibility(View.GONE);
			levelImage8.setVisibility(View.GONE);
			levelImage9.setVisibility(View.VISIBLE);
			levelImage10.setVisibility(View.GONE);
			break;
		case 10:
			levelImage1.setVisibility(View.GONE);
			levelImage2.setVisibility(View.GONE);
			levelImage3.setVisibility(View.GONE);
			levelImage4.setVisibility(View.GONE);
			levelImage5.setVisibility(View.GONE);
			levelImage6.setVisibility(View.GONE);
			levelImage7.setVisibility(View.GONE);
			levelImage8.setVisibility(View.GONE);
			levelImage9.setVisibility(View.GONE);
			levelImage10.setVisibility(View.VISIBLE);
			break;
		// Also reached with 0, which createPopup passes for every out-of-range level.
		default:
			levelImage1.setVisibility(View.GONE);
			levelImage2.setVisibility(View.GONE);
			levelImage3.setVisibility(View.GONE);
			levelImage4.setVisibility(View.GONE);
			levelImage5.setVisibility(View.GONE);
			levelImage6.setVisibility(View.GONE);
			levelImage7.setVisibility(View.GONE);
			levelImage8.setVisibility(View.GONE);
			levelImage9.setVisibility(View.GONE);
			levelImage10.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public PopupWindow createPopup() {
		LayoutInflater inflater = LayoutInflater.from(roomActivity);
		View view = inflater.inflate(R.layout.level_popup, null);

		Resources res = roomActivity.getResources();
		int width = (int) res.getDimension(R.dimen.level_popup_width);
		int height = (int) res.getDimension(R.dimen.level_popup_height);

		// Focusable window sized from the level_popup_width and level_popup_height dimensions,
		// truncated to whole pixels by the int casts.
		PopupWindow popup = new PopupWindow(view, width, height, true);
		levelImage1 = (ImageView) view.findViewById(R.id.room_cardType_mask_img01);
		levelImage2 = (ImageView) view.findViewById(R.id.room_cardType_mask_img02);
		levelImage3 = (ImageView) view.findViewById(R.id.room_cardType_mask_img03);
		levelImage4 = (ImageView) view.findViewById(R.id.room_cardType_mask_img04);
		levelImage5 = (ImageView) view.findViewById(R.id.room_cardType_mask_img05);
		levelImage6 = (ImageView) view.findViewById(R.id.room_cardType_mask_img06);
		levelImage7 = (ImageView) view.findViewById(R.id.room_cardType_mask_img07);
		levelImage8 = (ImageView) view.findViewById(R.id.room_cardType_mask_img08);
		levelImage9 = (ImageView) view.findViewById(R.id.room_cardType_mask_img09);
		levelImage10 = (ImageView) view.findViewById(R.id.room_cardType_mask_img10);

		// Example: level 7 shows the seventh badge, while 0, -1 or 11 are mapped to 0, which hides
		// every badge.
		if(level > 0 && level <= 10)
		{
			showLevelImage(level);
		}
		else
		{
			showLevelImage(0);
		}

		return popup;
	}

	@Override
	public void setupPopup() {
		
	}	

	/**
	 * Affects only popups built afterwards: the value is read in createPopup, and badges already
	 * on screen are not updated.
	 */
	public void setLevel(int level)
	{
		this.level = level;
	}

}
