/*
 * Shows a remote-friendly settings popup over the hall screen with five on/off switches and a
 * game-rules entry. createPopup inflates the layout and calls initViews, which reads each flag
 * from PrefCache, paints its icon, and highlights row 0. Switches change on a click (onClick) or
 * when onKey turns the D-pad centre or Enter key into performClick on the view for the current
 * row. The field mode holds that row (0 to 5) and is shared by onKey, highlightRow and clickRow.
 * Back closes this popup and reopens the hall menu.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.content.res.Resources;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.ClickFilter;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.entity.hall.HallActivity;

public class AutoSettingsPopup extends BasePopupWindow {
	
	/**
	 * Kept in addition to the base-class owner because it supplies resources, strings, the handler
	 * and the dialog helper this popup needs.
	 */
	private HallActivity hallActivity;
	/**
	 * Each icon shows its boolean below as an on or off background, and each flag mirrors a
	 * PrefCache key, so a toggle must update all three together.
	 */
	private ImageView automaticIcon, gameResultTipIcon, gameLocalTipIcon, autoBuyChipIcon, openCardTypeIcon;
	private boolean isAutomatic, isGameResultTip, isGameLocalTip, isAutoBuyChip, isOpenCardType;
	
	/**
	 * Rows in D-pad order; the index of each matches the ROW_ constants and the value of mode.
	 */
	private RelativeLayout rowLayout0, rowLayout1, rowLayout2, rowLayout3, rowLayout4, rowLayout5;
	
	public AutoSettingsPopup(HallActivity owner) {
		super(owner);
		hallActivity = owner;
	}

	@Override
	public PopupWindow createPopup() {
		View popupView = LayoutInflater.from(hallActivity).inflate(R.layout.hall_game_auto_settings, null);
		Resources res = hallActivity.getResources();
		// Popup size comes from dimension resources, not from the inflated layout.
		int width = (int) res.getDimension(R.dimen.px500);
		int height = (int) res.getDimension(R.dimen.px512);
		
		// The last argument makes the popup focusable, which lets it take key input from the
		// remote.
		PopupWindow popup = new PopupWindow(popupView, width, height, true);
		// Lets the root view hold focus even in touch mode, so D-pad keys keep arriving.
		popupView.setFocusableInTouchMode(true);
		bindKeyListener(popupView);
		// Must run after inflation, since it looks up child views and reads saved flags.
		initViews(popupView);
		
		return popup;
	}

	@Override
	public void setupPopup() {
	}

	@Override
	public void onClick(View v) {
		// Quick repeated clicks are dropped, and key-driven clicks go through the same filter
		// because they come in via performClick.
		if(ClickFilter.isRepeatedClick()){
			return;
		}
		
		switch (v.getId()) {
		// Each toggle case flips its flag, saves it under its key right away, and swaps the icon
		// background.
		case R.id.hall_game_auto_sitdown:
			if(isAutomatic){
				automaticIcon.setBackgroundResource(R.drawable.lobby_auto_settings_off);
				isAutomatic = false;
				PrefCache.putBoolean("automatic", isAutomatic);
			}else{
				isAutomatic = true;
				PrefCache.putBoolean("automatic", isAutomatic);
				automaticIcon.setBackgroundResource(R.drawable.lobby_auto_settings_on);
			}
			break;
		// In initViews this id is bound to gameLocalTipIcon, so this case flips the
		// "gamelocalzetip" flag.
		case R.id.hall_game_result_tip:
			if(isGameLocalTip){
				gameLocalTipIcon.setBackgroundResource(R.drawable.lobby_auto_settings_off);
				isGameLocalTip = false;
				PrefCache.putBoolean("gamelocalzetip", isGameLocalTip);
			}else{
				gameLocalTipIcon.setBackgroundResource(R.drawable.lobby_auto_settings_on);
				isGameLocalTip = true;
				PrefCache.putBoolean("gamelocalzetip", isGameLocalTip);
			}
			break;
		// In initViews this id is bound to gameResultTipIcon, so this case flips the
		// "gameresulttip" flag.
		case R.id.hall_game_local_tip:
			if(isGameResultTip){
				gameResultTipIcon.setBackgroundResource(R.drawable.lobby_auto_settings_off);
				isGameResultTip = false;
				PrefCache.putBoolean("gameresulttip", isGameResultTip);
			}else{
				gameResultTipIcon.setBackgroundResource(R.drawable.lobby_auto_settings_on);
				isGameResultTip = true;
				PrefCache.putBoolean("gameresulttip", isGameResultTip);
			}
			break;
		case R.id.hall_game_auto_buychip:
			if(isAutoBuyChip){
				autoBuyChipIcon.setBackgroundResource(R.drawable.lobby_auto_settings_off);
				isAutoBuyChip = false;
				PrefCache.putBoolean("autobuychip", isAutoBuyChip);
			}else{
				autoBuyChipIcon.setBackgroundResource(R.drawable.lobby_auto_settings_on);
				isAutoBuyChip = true;
				PrefCache.putBoolean("autobuychip", isAutoBuyChip);
			}
			break;
		case R.id.hall_game_open_card_type:
			if(isOpenCardType){
				openCardTypeIcon.setBackgroundResource(R.drawable.lobby_auto_settings_off);
				isOpenCardType = false;
				PrefCache.putBoolean("opencardtype", isOpenCardType);
			}else{
				openCardTypeIcon.setBackgroundResource(R.drawable.lobby_auto_settings_on);
				isOpenCardType = true;
				PrefCache.putBoolean("opencardtype", isOpenCardType);
			}
			break;
		// rowLayout5 itself carries this id, so both a click and Enter on row 5 land here.
		case R.id.hall_game_game_rules:
			// A network state of -1 blocks opening the rules: a message is shown and nothing is
			// sent.
			if (LanveriaApp.networkState == -1) {
				LanveriaApp.getInstance().showMessage(hallActivity.getString(R.string.cannot_goto_api));
				return;
			}
			
			// The rules screen itself is opened by the activity's handler on message 3.
			hallActivity.handler.sendEmptyMessage(3);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down events are handled, so each press acts once rather than on both down and
		// up.
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Closes first, then asks the activity to show the hall menu popup with these
				// offset and style arguments.
				close();
				hallActivity.showDialogWithOffsetAndDelay(
						107,
						new HallMenuPopWindow(hallActivity, 4),
						0, 0, 0, R.style.my_more_mwindow);
				break;
				
			case KeyEvent.KEYCODE_DPAD_UP:
				// Moves up one row and clamps at the top. From row 0, mode becomes -1 and is reset
				// to 0, so row 0 stays highlighted.
				mode--;
				if(mode >=0){
					highlightRow(mode);
				}else{
					mode = 0;
					highlightRow(mode);
				}
				Log.i("good", "mode:"+mode);
				break;
				
			case KeyEvent.KEYCODE_DPAD_DOWN:
				// Moves down one row and clamps at the bottom. From row 5, mode becomes 6 and is
				// reset to 5.
				mode++;
				if (mode <= 5) {
					highlightRow(mode);
				}else{
					mode = 5;
					highlightRow(mode);
				}
				Log.i("good", "mode:"+mode);
				break;
				
			case KeyEvent.KEYCODE_DPAD_CENTER:
			// Acts on whichever row mode points to, through the same path as a touch click.
			case KeyEvent.KEYCODE_ENTER:
				clickRow(mode);
				break;

			default:
				break;
			}
		}
		// Returning false leaves the event unconsumed, so other handlers may still see it.
		return false;
	}
	
	/**
	 * Binds views, highlights the first row, restores saved flags into icons, and wires the click
	 * listener. The icon and row bindings here decide which PrefCache key each row edits.
	 */
	private void initViews(View popupView){
		autoBuyChipIcon = (ImageView) popupView.findViewById(R.id.hall_game_auto_buychip);
		automaticIcon = (ImageView) popupView.findViewById(R.id.hall_game_auto_sitdown);
		gameResultTipIcon = (ImageView) popupView.findViewById(R.id.hall_game_local_tip);
		gameLocalTipIcon = (ImageView) popupView.findViewById(R.id.hall_game_result_tip);
		openCardTypeIcon = (ImageView) popupView.findViewById(R.id.hall_game_open_card_type);
		rowLayout0 = (RelativeLayout) popupView.findViewById(R.id.hall_game_auto_sitdown_layout);
		rowLayout2 = (RelativeLayout) popupView.findViewById(R.id.hall_game_result_tip_layout);
		rowLayout1 = (RelativeLayout) popupView.findViewById(R.id.hall_game_local_tip_layout);
		rowLayout3 = (RelativeLayout) popupView.findViewById(R.id.hall_game_auto_buychip_layout);
		rowLayout4 = (RelativeLayout) popupView.findViewById(R.id.hall_game_open_card_type_layout);
		rowLayout5 = (RelativeLayout) popupView.findViewById(R.id.hall_game_game_rules);
		
		// Matches the initial value of mode, so the highlight and the D-pad position start
		// together on row 0.
		highlightRow(0);
		
		// With no saved value, auto buy chip defaults to off and the other four flags default to
		// on.
		isAutomatic = PrefCache.getBooleanObject("automatic", true);
		isGameResultTip = PrefCache.getBooleanObject("gameresulttip", true);
		isGameLocalTip = PrefCache.getBooleanObject("gamelocalzetip", true);
		isOpenCardType = PrefCache.getBooleanObject("opencardtype", true);
		isAutoBuyChip = PrefCache.getBooleanObject("autobuychip", false);
		
		
		if(isAutomatic){
			automaticIcon.setBackgroundResource(R.drawable.lobby_auto_settings_on);
		}else{
			automaticIcon.setBackgroundResource(R.drawable.lobby_auto_settings_off);
		}
		
		if(isGameResultTip){
			gameResultTipIcon.setBackgroundResource(R.drawable.lobby_auto_settings_on);
		}else{
			gameResultTipIcon.setBackgroundResource(R.drawable.lobby_auto_settings_off);
		}
		
		if(isGameLocalTip){
			gameLocalTipIcon.setBackgroundResource(R.drawable.lobby_auto_settings_on);
		}else{
			gameLocalTipIcon.setBackgroundResource(R.drawable.lobby_auto_settings_off);
		}
		
		if(isAutoBuyChip){
			autoBuyChipIcon.setBackgroundResource(R.drawable.lobby_auto_settings_on);
		}else{
			autoBuyChipIcon.setBackgroundResource(R.drawable.lobby_auto_settings_off);
		}

 		if(isOpenCardType){
 			openCardTypeIcon.setBackgroundResource(R.drawable.lobby_auto_settings_on);
		}else{
			openCardTypeIcon.setBackgroundResource(R.drawable.lobby_auto_settings_off);
		}
 		
 		// Only the five icons and the rules row get click listeners; rows 0 to 4 act only through
 		// their icons.
 		automaticIcon.setOnClickListener(this);
 		gameResultTipIcon.setOnClickListener(this);
 		gameLocalTipIcon.setOnClickListener(this);
 		autoBuyChipIcon.setOnClickListener(this);
		openCardTypeIcon.setOnClickListener(this);
		rowLayout5.setOnClickListener(this);
	}
	
	/**
	 * Row indices shared by mode, highlightRow and clickRow; 0 is the top row and 5 is the rules
	 * row.
	 */
	public static final int ROW_0 = 0;
	public static final int ROW_1 = 1;
	public static final int ROW_2 = 2;
	public static final int ROW_3 = 3;
	public static final int ROW_4 = 4;
    public static final int ROW_5 = 5;
	
	/**
	 * Current D-pad row, kept in the range 0 to 5 by onKey.
	 */
	private int mode = ROW_0;
	
	/**
	 * Gives the frame background to the row matching the argument and clears the background of the
	 * other five. The parameter shadows the field mode.
	 */
	private void highlightRow(int mode) {
		switch (mode) {
		case ROW_0:
			rowLayout0.setBackgroundResource(R.drawable.bg_bet_item_frame);
			rowLayout2.setBackgroundDrawable(null);
			rowLayout1.setBackgroundDrawable(null);
			rowLayout3.setBackgroundDrawable(null);
			rowLayout4.setBackgroundDrawable(null);
			rowLayout5.setBackgroundDrawable(null);
			break;
		case ROW_1:
			rowLayout0.setBackgroundDrawable(null);
			rowLayout2.setBackgroundDrawable(null);
			rowLayout1.setBackgroundResource(R.drawable.bg_bet_item_frame);
			rowLayout3.setBackgroundDrawable(null);
			rowLayout4.setBackgroundDrawable(null);
			rowLayout5.setBackgroundDrawable(null);
			break;
		case ROW_2:
			rowLayout0.setBackgroundDrawable(null);
			rowLayout2.setBackgroundResource(R.drawable.bg_bet_item_frame);
			rowLayout1.setBackgroundDrawable(null);
			rowLayout3.setBackgroundDrawable(null);
			rowLayout4.setBackgroundDrawable(null);
			rowLayout5.setBackgroundDrawable(null);
			break;
		case ROW_3:
			rowLayout0.setBackgroundDrawable(null);
			rowLayout2.setBackgroundDrawable(null);
			rowLayout1.setBackgroundDrawable(null);
			rowLayout3.setBackgroundResource(R.drawable.bg_bet_item_frame);
			rowLayout4.setBackgroundDrawable(null);
			rowLayout5.setBackgroundDrawable(null);
			break;
		case ROW_4:
			rowLayout0.setBackgroundDrawable(null);
			rowLayout2.setBackgroundDrawable(null);
			rowLayout1.setBackgroundDrawable(null);
			rowLayout3.setBackgroundDrawable(null);
			rowLayout4.setBackgroundResource(R.drawable.bg_bet_item_frame);
			rowLayout5.setBackgroundDrawable(null);
			break;
		case ROW_5:
			rowLayout0.setBackgroundDrawable(null);
			rowLayout2.setBackgroundDrawable(null);
			rowLayout1.setBackgroundDrawable(null);
			rowLayout3.setBackgroundDrawable(null);
			rowLayout4.setBackgroundDrawable(null);
			rowLayout5.setBackgroundResource(R.drawable.bg_bet_item_frame);
			break;
		// An index outside 0 to 5 leaves every row background as it was.
		default:
			break;
		}
	}

	/**
	 * Turns the current row into a click on that row's view, so onClick handles the rest. Row 1
	 * clicks gameLocalTipIcon and row 2 clicks gameResultTipIcon, following the bindings in
	 * initViews.
	 */
	private void clickRow(int mode) {
		switch (mode) {
		case ROW_0:
			automaticIcon.performClick();
			break;
		case ROW_1:
			gameLocalTipIcon.performClick();
			break;
		case ROW_2:
			gameResultTipIcon.performClick();
			break;
		case ROW_3:
			autoBuyChipIcon.performClick();
			break;
		case ROW_4:
			openCardTypeIcon.performClick();
			break;
		case ROW_5:
			// Row 5 is the layout itself, because the rules entry has no separate icon.
			rowLayout5.performClick();
			break;

		default:
			break;
		}
	}

}
