/*
 * Shows a room tip popup whose background, title and buttons depend on tag, which is STATE_ZERO,
 * STATE_ONE or ROOM_TWO. The constructor reads seats 3 and 4 and the room level and prepares the
 * hand names that createPopup splices into the title. The buttons run LeftButtonAction or
 * RightButtonAction, which close dialogs 144 and POPUP_ID and may call showNextTip to open a rank
 * popup and a further notice, so the tips chain from seat to seat. While the accelerate label is
 * showing, center or enter closes both dialogs and then either exits the room or sends a command.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.PokerHands;
import com.lanveria.common.utils.ViewBackgroundHelper;
import com.lanveria.common.utils.DisplayUtils;
import com.dorraro.RoomActivity;
import com.dorraro.animation.AnimationFlags;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;

public class RoomNoticePopupWindow extends BasePopupWindow
{

	private RelativeLayout rootLayout;
	private TextView title;
	private TextView close;
	private TextView showRank;

	/**
	 * Set when the button shows the accelerate label. It then blocks the right-button action in
	 * onClick and enables the center/enter branch in onKey.
	 */
	private boolean isClicked = false;
	
	RoomActivity roomActivity;
	/**
	 * Chooses the tip layout and the next step; LeftButtonAction and RightButtonAction read it
	 * directly.
	 */
	int tag;

	public final static int STATE_ZERO = 0;
	public final static int STATE_ONE = 1;

	private String rawMsg;
	private String titleMsg;

	private PlayerInfo myInfo;
	private PlayerInfo otherInfo;

	private String state;
	private String friendCard;
	private String myCard;

	public static final int POPUP_ID = 880;

	public static final int ROOM_TWO = 2;
	public static final int ROOM_THREE = 3;
	public static final int ROOM_FOUR = 4;
	public static final int ROOM_FIVE = 5;

	public RoomNoticePopupWindow(RoomActivity roomActivity, int tags) {
		super(roomActivity);
		this.roomActivity = roomActivity;
		tag = tags;
		RoomStateManager.getInstance().setRetryLimit(tag);

		PlayerInfo o = PlayerInfo.getSelf();

		myInfo = MessageManager.getInstance().getSeat(3);
		otherInfo = MessageManager.getInstance().getSeat(4);

		// Levels 1 and 2 use fixed strings for the state text; any other level uses the hand name
		// of the player returned by PlayerInfo.getSelf().
		final int stage = RoomStateManager.getInstance().getLevel();

		switch (stage) {
		case 1:
			state = roomActivity.getString(R.string.room_say_act_bk_one);
			break;
		case 2:
			state = roomActivity.getString(R.string.room_say_act_intro_bs_two);
			break;
		default:
			state = PokerHands.getInstance().getHandName(o);
			break;
		}
		friendCard = PokerHands.getInstance().getHandName(otherInfo);
		myCard = PokerHands.getInstance().getHandName(myInfo);
	}

	@Override
	public PopupWindow createPopup() {

		LayoutInflater factory = LayoutInflater.from(roomActivity);
		View layout = factory.inflate(R.layout.room_doudizhu_tip_click, null,
				false);

		PopupWindow pw = new PopupWindow(layout,
				DisplayUtils.scaleWidth(546),
				DisplayUtils.scaleHeight(224) , false);
		layout.setFocusableInTouchMode(true);
		bindKeyListener(layout);

		rootLayout = (RelativeLayout) layout.findViewById(R.id.tip_root);

		title = (TextView) layout.findViewById(R.id.modeling_field_tips);
		close = (TextView) layout.findViewById(R.id.close);
		showRank = (TextView) layout.findViewById(R.id.show_rank);

		switch (tag) {
		case STATE_ZERO:
			rootLayout.setBackgroundResource(R.drawable.bg_about_third);

			rawMsg = roomActivity.getString(R.string.room_ddz_upgrade_tip);
			// String.replace swaps every "x" in the template for the state text.
			titleMsg = rawMsg.replace("x", state);

			close.setVisibility(View.GONE);

			// && binds tighter than ||, so this is true when either seat has both hole cards set.
			// Only then do the default message and button stay.
			if (myInfo.getHoleCard1() != -1
					&& myInfo.getHoleCard2() != -1
					|| (otherInfo.getHoleCard1() != -1 && otherInfo.getHoleCard2() != -1)) {

			} else {
				showRank.setText(R.string.ddz_accelerate_button_label);
				isClicked = true;

				rawMsg = roomActivity.getString(R.string.room_upgrade_tip_limit);
				rawMsg = rawMsg.replace("xxx", com.lanveria.message.UserInfo.getInstance().getMnick());
				// The limit template takes the user's nickname in place of "xxx", and then a
				// default string in place of "#".
				titleMsg = rawMsg.replace("#", (roomActivity
						.getString(R.string.room_ddz_data_default)));
			}
			break;
		case STATE_ONE:
			rootLayout.setBackgroundResource(R.drawable.bg_about_first);

			PlayerInfo tempInfo = MessageManager.getInstance().getSeat(3);
			titleMsg = roomActivity.getString(R.string.room_ddz_upgrade)
					+ state
					+ roomActivity.getString(R.string.room_ddz_upgrade2)
					+ otherInfo.getName()
					+ roomActivity.getString(R.string.room_ddz_upgrade3)
					+ friendCard;

			// Unless seat 3 has both hole cards set, the button switches to accelerate mode.
			if (!(tempInfo.getHoleCard1() != -1 && tempInfo
					.getHoleCard2() != -1)) {
				showRank.setText(R.string.ddz_accelerate_button_label);
				isClicked = true;
				titleMsg = roomActivity.getString(R.string.room_ddz_upgrade)
						+ state
						+ roomActivity.getString(R.string.room_ddz_upgrade2)
						+ otherInfo.getName()
						+ roomActivity.getString(R.string.room_ddz_upgrade3)
						+ friendCard;
			}
			break;
		case ROOM_TWO:
			rootLayout.setBackgroundResource(R.drawable.bg_about_second);

			titleMsg = roomActivity.getString(R.string.room_ddz_upgrade)
					+ state
					+ roomActivity.getString(R.string.room_ddz_upgrade2)
					+ myInfo.getName()
					+ roomActivity.getString(R.string.room_ddz_upgrade3)
					+ myCard;

			// ROOM_TWO shows the accelerate label unconditionally, so for this tag the right
			// button acts only through onKey's center/enter branch.
			showRank.setText(R.string.ddz_accelerate_button_label);
			ViewBackgroundHelper.getInstance().applyBackground(showRank, R.drawable.btn_thirdly);
			isClicked = true;
			break;
		}
		title.setText(titleMsg);

		// Both buttons route to this class's onClick, which dispatches on the view id.
		close.setOnClickListener(this);
		showRank.setOnClickListener(this);

		return pw;
	}

	@Override
	public void setupPopup() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			LeftButtonAction act1 = new LeftButtonAction(this, 144, "");
			act1.execute();
			break;
		case R.id.show_rank:
			// While isClicked is set, a click on the right button does nothing; the accelerate
			// step is taken by center or enter in onKey instead.
			if(!isClicked){
				RightButtonAction act2 = new RightButtonAction(this, 144, "");
				act2.execute();
			}

			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {

			case KeyEvent.KEYCODE_DPAD_LEFT:
				// Left is ignored while close is hidden, which is the case for STATE_ZERO.
				if (close.getVisibility() != View.GONE)
					this.close.performClick();
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Right always clicks showRank, and onClick then ignores the click if isClicked is
				// set.
				this.showRank.performClick();
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				// Center and enter act only while the accelerate label is showing.
				if(isClicked){
					roomActivity.closeDialog(144);
					roomActivity.closeDialog(POPUP_ID);
					
					// At level 3, when the room reports ready and this is the ROOM_TWO tip, the
					// room is left through RoomResetCallback; otherwise command 1 goes to the
					// socket client.
					if(RoomStateManager.getInstance().getLevel()==3 && RoomStateManager.getInstance().isReady()&& tag == ROOM_TWO){
						RoomResetCallback act = new RoomResetCallback(this, 335, null);
						act.execute();
					}else{
						roomActivity.socketClient.sendCommand(1);
					}
				}
				break;
			}
		}
		// Returning false leaves the key event unconsumed, so other handlers still receive it.
		return false;
	}

	/**
	 * Publishes frame as the shared animation value and flag, and opens a rank popup for that
	 * seat's hand under POPUP_ID. It then opens the next notice under dialog 144. Frame 4 and
	 * frame 3 place the notice near their own columns and give it the tag nexts; any other frame,
	 * such as 5, ignores nexts and opens a STATE_ZERO notice placed by seat 5's column.
	 */
	final void showNextTip(int frame, int nexts) {
		AnimationFlags.setSharedValue(frame);
		AnimationFlags.setSharedFlag(true);

		int h = 0;
		RankPopupWindow popRank = new RankPopupWindow(roomActivity);
		PlayerInfo temp = MessageManager.getInstance().getSeat(frame);

		// The evaluated hand becomes the highlighted row, and RankPopupWindow draws the bar only
		// for values from 1 to 10.
		h = PokerHands.getInstance().evaluateMessageHand(temp);

		popRank.setRank(h);
		roomActivity.showDialogAtPosition(POPUP_ID, popRank, 0, 0, 0, false,
				R.style.CardTypePopAni);

		if (frame == ROOM_FOUR) {
			roomActivity.showDialogAfterCheck(
					144,
					new RoomNoticePopupWindow(roomActivity, nexts),
					0,
					LandColumnConfig.getAltX(ROOM_FOUR)
							- DisplayUtils.scaleWidth(330),
					LandColumnConfig.getAltY(ROOM_FOUR), true);
		}else if(frame == ROOM_THREE){
			roomActivity.showDialogAfterCheck(
					144,
					new RoomNoticePopupWindow(roomActivity, nexts),
					0,
					DisplayUtils.scaleWidth(80)+roomActivity.getResources().getDimensionPixelSize(R.dimen.land_left_right_column_margin_left),
					LandColumnConfig.getAltY(frame)
							- DisplayUtils.scaleHeight(130), true);
		}else {
			roomActivity.showDialogAfterCheck(
					144,
					new RoomNoticePopupWindow(roomActivity, 0),
					0,
					LandColumnConfig.getAltX(ROOM_FIVE)
							 + DisplayUtils.scaleWidth(100),
					LandColumnConfig.getAltY(ROOM_FIVE), true);
		}
	}
}
