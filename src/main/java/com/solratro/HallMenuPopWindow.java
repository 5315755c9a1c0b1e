/*
 * Hall menu popup with eight items, each tied to a MODE constant, and driven by the D-pad. The
 * mode field holds the highlighted item. selectMode paints that item and clears the other seven.
 * onKey steps the mode left or right with wrap-around and turns center or enter into clickItem,
 * which clicks the matching view so onClick opens its activity or dialog. createPopup must run
 * before selectMode or clickItem, because it looks up the item views they use.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.entity.market.sina.NewMarketPopWindow;
import com.lanveria.message.UserInfo;

public class HallMenuPopWindow extends BasePopupWindow implements View.OnClickListener {

	public final int pendingCode = 105;
	public final int giftRequestCode = 137;
	public final int rewardRequestCode = 138;
	/**
	 * Modes 0 to 7 map in order to the close, message, gift, feedback, reward, help, market and
	 * activity items, in both selectMode and clickItem.
	 */
	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	public static final int MODE_4 = 4;
	public static final int MODE_5 = 5;
	public static final int MODE_6 = 6;
	public static final int MODE_7 = 7;
	/**
	 * Mode passed to the constructor; createPopup highlights it first, which also makes it the
	 * starting value of mode.
	 */
	private int initialMode = MODE_0;
	private int mode = MODE_0;
	private RelativeLayout closeItem;
	private RelativeLayout messageItem;
	private RelativeLayout marketItem;
	private RelativeLayout giftItem;
	private RelativeLayout feedbackItem;
	private RelativeLayout activityItem;
	private RelativeLayout rewardItem;
	private RelativeLayout helpItem;
	private TextView messageBadge;
	private TextView rewardBadge;
	private TextView helpBadge;
	private HallActivity hallActivity;

	public static final int ROW_HEIGHT = 140;

	public HallMenuPopWindow(HallActivity activity, int mode) {
		super(activity);
		hallActivity = activity;
		this.initialMode = mode;
	}

	/**
	 * Stores the mode, then sets menu_current_bg on the matching item and a null background on the
	 * other seven. A value outside 0 to 7 still updates mode but changes no backgrounds.
	 */
	private void selectMode(int mode) {
		this.mode = mode;
		switch (mode) {
		case MODE_0:
			closeItem.setBackgroundResource(R.drawable.menu_current_bg);
			messageItem.setBackgroundDrawable(null);
			giftItem.setBackgroundDrawable(null);
			feedbackItem.setBackgroundDrawable(null);
			rewardItem.setBackgroundDrawable(null);
			helpItem.setBackgroundDrawable(null);
			marketItem.setBackgroundDrawable(null);
			activityItem.setBackgroundDrawable(null);
			break;
		case MODE_1:
			closeItem.setBackgroundDrawable(null);
			messageItem.setBackgroundResource(R.drawable.menu_current_bg);
			giftItem.setBackgroundDrawable(null);
			feedbackItem.setBackgroundDrawable(null);
			rewardItem.setBackgroundDrawable(null);
			helpItem.setBackgroundDrawable(null);
			marketItem.setBackgroundDrawable(null);
			activityItem.setBackgroundDrawable(null);
			break;
		case MODE_2:
			closeItem.setBackgroundDrawable(null);
			messageItem.setBackgroundDrawable(null);
			giftItem.setBackgroundResource(R.drawable.menu_current_bg);
			feedbackItem.setBackgroundDrawable(null);
			rewardItem.setBackgroundDrawable(null);
			helpItem.setBackgroundDrawable(null);
			marketItem.setBackgroundDrawable(null);
			activityItem.setBackgroundDrawable(null);
			break;
		case MODE_3:
			closeItem.setBackgroundDrawable(null);
			messageItem.setBackgroundDrawable(null);
			giftItem.setBackgroundDrawable(null);
			feedbackItem.setBackgroundResource(R.drawable.menu_current_bg);
			rewardItem.setBackgroundDrawable(null);
			helpItem.setBackgroundDrawable(null);
			marketItem.setBackgroundDrawable(null);
			activityItem.setBackgroundDrawable(null);
			break;
		case MODE_4:
			closeItem.setBackgroundDrawable(null);
			messageItem.setBackgroundDrawable(null);
			giftItem.setBackgroundDrawable(null);
			feedbackItem.setBackgroundDrawable(null);
			rewardItem.setBackgroundResource(R.drawable.menu_current_bg);
			helpItem.setBackgroundDrawable(null);
			marketItem.setBackgroundDrawable(null);
			activityItem.setBackgroundDrawable(null);
			break;
		case MODE_5:
			closeItem.setBackgroundDrawable(null);
			messageItem.setBackgroundDrawable(null);
			giftItem.setBackgroundDrawable(null);
			feedbackItem.setBackgroundDrawable(null);
			rewardItem.setBackgroundDrawable(null);
			helpItem.setBackgroundResource(R.drawable.menu_current_bg);
			marketItem.setBackgroundDrawable(null);
			activityItem.setBackgroundDrawable(null);
			break;
		case MODE_6:
			closeItem.setBackgroundDrawable(null);
			messageItem.setBackgroundDrawable(null);
			giftItem.setBackgroundDrawable(null);
			feedbackItem.setBackgroundDrawable(null);
			rewardItem.setBackgroundDrawable(null);
			helpItem.setBackgroundDrawable(null);
			marketItem.setBackgroundResource(R.drawable.menu_current_bg);
			activityItem.setBackgroundDrawable(null);
			break;
		case MODE_7:
			closeItem.setBackgroundDrawable(null);
			messageItem.setBackgroundDrawable(null);
			giftItem.setBackgroundDrawable(null);
			feedbackItem.setBackgroundDrawable(null);
			rewardItem.setBackgroundDrawable(null);
			helpItem.setBackgroundDrawable(null);
			marketItem.setBackgroundDrawable(null);
			activityItem.setBackgroundResource(R.drawable.menu_current_bg);
			break;
		}
	}

	/**
	 * Fires the item's click listener, which is this class, so selecting with keys goes through
	 * the same onClick path as touch. Values outside 0 to 7 do nothing.
	 */
	private void clickItem(int mode) {
		switch (mode) {
		case MODE_0:
			closeItem.performClick();
			break;
		case MODE_1:
			messageItem.performClick();
			break;
		case MODE_2:
			giftItem.performClick();
			break;
		case MODE_3:
			feedbackItem.performClick();
			break;
		case MODE_4:
			rewardItem.performClick();
			break;
		case MODE_5:
			helpItem.performClick();
			break;
		case MODE_6:
			marketItem.performClick();
			break;
		case MODE_7:
			activityItem.performClick();
			break;
		}
	}

	@Override
	public PopupWindow createPopup() {
		LayoutInflater li = LayoutInflater.from(hallActivity);

		View menu = li.inflate(R.layout.menu_main, null);
		Resources res = hallActivity.getResources();

		int width = (int) res.getDimension(R.dimen.menu_width);
		int height = (int) res.getDimension(R.dimen.menu_height);

		// The last argument makes the popup focusable so that it receives the D-pad keys handled
		// in onKey.
		PopupWindow pw = new PopupWindow(menu, width, height, true);
		menu.setFocusableInTouchMode(true);
		bindKeyListener(menu);
		closeItem = (RelativeLayout) menu.findViewById(R.id.closeItem);
		messageItem = (RelativeLayout) menu.findViewById(R.id.messageItem);
		giftItem = (RelativeLayout) menu.findViewById(R.id.giftItem);
		feedbackItem = (RelativeLayout) menu.findViewById(R.id.feedbackItem);
		rewardItem = (RelativeLayout) menu.findViewById(R.id.rewardItem);

		helpItem = (RelativeLayout) menu.findViewById(R.id.helpItem);
		marketItem = (RelativeLayout) menu.findViewById(R.id.marketItem);
		activityItem = (RelativeLayout) menu.findViewById(R.id.activityItem);

		messageBadge = (TextView) menu.findViewById(R.id.messageBadge);
		rewardBadge = (TextView) menu.findViewById(R.id.rewardBadge);
		helpBadge = (TextView) menu.findViewById(R.id.helpBadge);

		// Also sets mode to initialMode, so the first left or right step starts from the
		// highlighted item.
		selectMode(initialMode);

		// The message badge shows gameState only when it is nonzero and getBooleanObject returns
		// true. That branch also sets grade level 1, which makes the message center open on its
		// right tab.
		if (hallActivity.gameState != 0) {
			if (PrefCache.getBooleanObject("notice_is_show", true)) {
				UserInfo.getInstance().setGradeLevel(1);
				messageBadge.setText(hallActivity.gameState + "");
				messageBadge.setVisibility(View.VISIBLE);
			} else {
				messageBadge.setVisibility(View.GONE);
			}
		} else {
			messageBadge.setVisibility(View.GONE);
		}
		// The help badge shows the length of bestCardArray when it is non-null; otherwise it keeps
		// the layout's text.
		if (UserInfo.getInstance().bestCardArray != null) {
			helpBadge.setText(UserInfo.getInstance().bestCardArray.length() + "");
		}
		// All eight items share this listener and are dispatched by view id in onClick.
		closeItem.setOnClickListener(this);
		messageItem.setOnClickListener(this);
		giftItem.setOnClickListener(this);
		rewardItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		helpItem.setOnClickListener(this);
		marketItem.setOnClickListener(this);
		activityItem.setOnClickListener(this);

		return pw;
	}

	@Override
	public void setupPopup() {
	}

	@Override
	public void onClick(View v) {
		// Base class handling runs before the item-specific action.
		super.onClick(v);
		Intent intent;

		switch (v.getId()) {
		case R.id.closeItem:
			close();
			break;
		case R.id.messageItem:
			// Message, feedback, help, market and activity items start activities with request
			// codes 1, 3, 5, 6 and 7. The gift and reward items open dialogs through showDialogAt
			// with codes 141 and rewardRequestCode (138).
			intent = new Intent(hallActivity, MessageCenterPopupWindow.class);
			hallActivity.startActivityForResult(intent, 1);
			break;
		case R.id.giftItem:
			hallActivity.showDialogAt(141, new ProfilePopWindow(hallActivity));
			break;
		case R.id.feedbackItem:
			intent = new Intent(hallActivity, FeedbackPopwindow.class);
			hallActivity.startActivityForResult(intent, 3);
			break;
		case R.id.rewardItem:
			hallActivity.showDialogAt(rewardRequestCode, new AutoSettingsPopup(hallActivity));
			break;

		case R.id.helpItem:
			intent = new Intent(hallActivity, HelpPopwindow.class);
			hallActivity.startActivityForResult(intent, 5);
			break;
		case R.id.marketItem:
			intent = new Intent(hallActivity, NewMarketPopWindow.class);
			hallActivity.startActivityForResult(intent, 6);
			break;
		case R.id.activityItem:
			// The activities screen opens only when hallActivity has a pending message or the
			// sign-in day count is nonzero. Otherwise a toast is shown and the item is set
			// enabled.
			if (!hallActivity.hasPendingMessage && UserInfo.getInstance().getSignInDays() == 0) {
				LanveriaApp.getInstance().showToast(hallActivity.getString(R.string.no_activities_today));
				v.setEnabled(true);
			} else {
				intent = new Intent(hallActivity, ActivitysPopWindow.class);
				hallActivity.startActivityForResult(intent, 7);
			}
			break;
		}
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean result = false;
		// Only ACTION_DOWN is handled; other actions return false without calling the base onKey.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// Left wraps from the first item to the last: for example, mode 0 becomes -1,
				// which fails the check, so mode is set to 7. Right wraps the other way, so 7
				// becomes 0.
				mode--;
				if (mode >= 0) {
					selectMode(mode);
				} else {
					mode = 7;
					selectMode(mode);
				}
				Log.i("good", "mode:" + mode);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				mode++;
				if (mode <= 7) {
					selectMode(mode);
				} else {
					mode = 0;
					selectMode(mode);
				}
				Log.i("good", "mode:" + mode);
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				clickItem(mode);
				break;
			// Back and menu both close the menu.
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_MENU:
				close();
				break;
			}
			// For every key-down event, including unhandled keys, the base onKey result is
			// returned after the local handling.
			result = super.onKey(view, keyCode, event);
		}
		return result;
	}

}
