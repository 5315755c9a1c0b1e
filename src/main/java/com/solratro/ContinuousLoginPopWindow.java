/*
 * Shows the continuous-login reward popup for six day slots and sends the claim request.
 * createPopup runs initView to find the views, then bindData to fill them from
 * hallActivity.itemList, then bindListeners. Each step needs the fields set by the one before it.
 * A click on the receive button starts ContinuousLoginTask. The task calls parseResult to store
 * resultCode, and ContinuousLoginCallback then reads resultCode, rewardAmount, receiveButton and
 * showClaimedState from this popup. UserInfo's exp level is shared with the callback: 0 lets a
 * claim start and 1 marks the reward as claimed.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.ClickFilter;
import com.lanveria.common.CrashHandler;
import com.lanveria.common.OnButtonClickListener;
import com.lanveria.common.PressFeedbackTouchListener;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.ViewBackgroundHelper;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpResponse;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连续登录奖励弹窗
 */
public class ContinuousLoginPopWindow extends BasePopupWindow {

	/** 当天的奖励数额 */
	String rewardAmount;
	/**
	 * Set by parseResult only when the request returned code 0. Otherwise it keeps its earlier
	 * value, which starts at 0, and the callback treats that as a failure.
	 */
	int resultCode;
	/**
	 * Package-visible so ContinuousLoginCallback can lock the button after a successful claim.
	 */
	Button receiveButton;

	/**
	 * Index of the current day slot, read from itemList entry 6. bindData clamps it to at most 5
	 * after applyDayBackgrounds has run.
	 */
	private int dayIndex;
	private View contentView;
	/**
	 * The four arrays hold one entry per slot, indexed 0 to 5, and initView fills all of them.
	 */
	private RelativeLayout[] dayLayouts = new RelativeLayout[6];
	private ImageView closeButton = null;
	private LinearLayout[] dayRewardLayouts = new LinearLayout[6];
	private TextView[] dayStatusViews = new TextView[6];
	private TextView[] dayValueViews = new TextView[6];
	private ViewBackgroundHelper drawableHelper = new ViewBackgroundHelper();
	HallActivity hallActivity;

	public ContinuousLoginPopWindow(HallActivity activity, OnButtonClickListener listener) {
		super(activity, listener);
		this.hallActivity = activity;
	}

	/**
	 * 根据返回code进行处理
	 */
	final void parseResult(PhpResponse response) {
		// Reads "result" from the "ret" object and expects an Integer. A JSONException is logged
		// and written into the response as an error message, and resultCode stays unchanged.
		JSONObject jsonObject = JsonHelper.getObject(response.json, "ret");
		try {
			resultCode = (Integer) jsonObject.get("result");
		} catch (JSONException ex) {
			AppLogger.logErrorException(this, ex);
			response.setErrorMessage(CrashHandler.getCallerLocation() + " parse ret");
		}
	}

	/**
	 * Gives the current slot its normal background and shows its status view. It greys out every
	 * later slot's background and value view with a zero-saturation filter. Earlier slots are left
	 * as the layout set them. For example, dayIndex 2 shows slot 2 normally and greys slots 3 to
	 * 5. Values of 5 or more use slot 5, and negative values change nothing.
	 */
	private void applyDayBackgrounds() {
		// Apply visual states to each day slot.
		ColorMatrix colorMatrix = new ColorMatrix();
		// Saturation 0 turns the drawable into greyscale.
		colorMatrix.setSaturation(0);
		ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
		if (dayIndex == 0) {
			dayLayouts[0].setBackgroundResource(R.drawable.day_bg1);
			dayStatusViews[0].setVisibility(View.VISIBLE);
			drawableHelper.setBackgroundWithFilter(dayLayouts[1], R.drawable.day_bg_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[1], R.drawable.day_bg_medal2_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayLayouts[2], R.drawable.day_bg_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[2], R.drawable.day_bg_medal3_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayLayouts[3], R.drawable.day_bg_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[3], R.drawable.day_bg_medal4_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayLayouts[4], R.drawable.day_bg_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[4], R.drawable.day_bg_medal5_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayLayouts[5], R.drawable.day_bg_n7, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[5], R.drawable.day_bg_prize_n, colorFilter);
		} else if (dayIndex == 1) {
			dayLayouts[1].setBackgroundResource(R.drawable.day_bg_n);
			dayStatusViews[1].setVisibility(View.VISIBLE);
			drawableHelper.setBackgroundWithFilter(dayLayouts[2], R.drawable.day_bg_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[2], R.drawable.day_bg_medal3_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayLayouts[3], R.drawable.day_bg_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[3], R.drawable.day_bg_medal4_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayLayouts[4], R.drawable.day_bg_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[4], R.drawable.day_bg_medal5_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayLayouts[5], R.drawable.day_bg_n7, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[5], R.drawable.day_bg_prize_n, colorFilter);
		} else if (dayIndex == 2) {
			dayLayouts[2].setBackgroundResource(R.drawable.day_bg_n);
			dayStatusViews[2].setVisibility(View.VISIBLE);
			drawableHelper.setBackgroundWithFilter(dayLayouts[3], R.drawable.day_bg_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[3], R.drawable.day_bg_medal4_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayLayouts[4], R.drawable.day_bg_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[4], R.drawable.day_bg_medal5_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayLayouts[5], R.drawable.day_bg_n7, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[5], R.drawable.day_bg_prize_n, colorFilter);
		} else if (dayIndex == 3) {
			dayLayouts[3].setBackgroundResource(R.drawable.day_bg_n);
			dayStatusViews[3].setVisibility(View.VISIBLE);
			drawableHelper.setBackgroundWithFilter(dayLayouts[4], R.drawable.day_bg_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[4], R.drawable.day_bg_medal5_n, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayLayouts[5], R.drawable.day_bg_n7, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[5], R.drawable.day_bg_prize_n, colorFilter);
		} else if (dayIndex == 4) {
			dayLayouts[4].setBackgroundResource(R.drawable.day_bg_n);
			dayStatusViews[4].setVisibility(View.VISIBLE);
			drawableHelper.setBackgroundWithFilter(dayLayouts[5], R.drawable.day_bg_n7, colorFilter);
			drawableHelper.setBackgroundWithFilter(dayValueViews[5], R.drawable.day_bg_prize_n, colorFilter);
		} else if (dayIndex >= 5) {
			// The last slot uses the day_bg_n7 background, the same one that earlier branches grey
			// out for slot 5.
			dayLayouts[5].setBackgroundResource(R.drawable.day_bg_n7);
			dayStatusViews[5].setVisibility(View.VISIBLE);
		}
	}

	final void showClaimedState() {
		// Show the claimed state for the current day slot.
		switch (dayIndex) {
		case 0:
			dayStatusViews[0].setBackgroundResource(R.drawable.day_bg1_status);
			dayStatusViews[0].setText(hallActivity.getString(R.string.btn_selected));
			break;
		case 1:
			dayStatusViews[1].setBackgroundResource(R.drawable.day_bg1_status);
			dayStatusViews[1].setText(hallActivity.getString(R.string.btn_selected));
			break;
		case 2:
			dayStatusViews[2].setBackgroundResource(R.drawable.day_bg1_status);
			dayStatusViews[2].setText(hallActivity.getString(R.string.btn_selected));
			break;
		case 3:
			dayStatusViews[3].setBackgroundResource(R.drawable.day_bg1_status);
			dayStatusViews[3].setText(hallActivity.getString(R.string.btn_selected));
			break;
		case 4:
			dayStatusViews[4].setBackgroundResource(R.drawable.day_bg1_status);
			dayStatusViews[4].setText(hallActivity.getString(R.string.btn_selected));
			break;
		case 5:
			dayStatusViews[5].setBackgroundResource(R.drawable.day_bg1_status);
			dayStatusViews[5].setText(hallActivity.getString(R.string.btn_selected));
			break;
		default:
			dayStatusViews[5].setBackgroundResource(R.drawable.day_bg1_status);
			dayStatusViews[5].setText(hallActivity.getString(R.string.btn_selected));
			break;
		}
	}

	private void requestReward(StatusCallback statuscallback) {
		// Runs the claim task with an empty label. The callback is the ContinuousLoginCallback
		// passed in by onClick.
		TaskExecutor.runSyncTask(hallActivity, "", false, new ContinuousLoginTask(this, statuscallback));
	}

	/** 填充每天奖励的数字图标 */
	public void fillDayIcons(LinearLayout row, String dayRewardContent) {
		AppLogger.enqueueDebug("text", "text = " + dayRewardContent);
		if (dayRewardContent == null || dayRewardContent.equals("")) {
			return;
		}

		TextView numberImage = new TextView(hallActivity);
		numberImage.setBackgroundResource(R.drawable.day_multi);
		row.addView(numberImage);

		// Splitting on the empty pattern gives one-character pieces. Any empty piece matches no
		// digit branch and is ignored.
		String[] digits = dayRewardContent.split("");
		for (int i = 0; i < digits.length; i++) {
			System.out.println(digits[i]);
			if (digits[i].equals("0")) {
				numberImage = new TextView(hallActivity);
				numberImage.setBackgroundResource(R.drawable.day_bg_medal_0);
				row.addView(numberImage);
			} else if (digits[i].equals("1")) {
				numberImage = new TextView(hallActivity);
				numberImage.setBackgroundResource(R.drawable.day_bg_medal_1);
				row.addView(numberImage);
			} else if (digits[i].equals("2")) {
				numberImage = new TextView(hallActivity);
				numberImage.setBackgroundResource(R.drawable.day_bg_medal_2);
				row.addView(numberImage);
			} else if (digits[i].equals("3")) {
				numberImage = new TextView(hallActivity);
				numberImage.setBackgroundResource(R.drawable.day_bg_medal_3);
				row.addView(numberImage);
			} else if (digits[i].equals("4")) {
				numberImage = new TextView(hallActivity);
				numberImage.setBackgroundResource(R.drawable.day_bg_medal_4);
				row.addView(numberImage);
			} else if (digits[i].equals("5")) {
				numberImage = new TextView(hallActivity);
				numberImage.setBackgroundResource(R.drawable.day_bg_medal_5);
				row.addView(numberImage);
			} else if (digits[i].equals("6")) {
				numberImage = new TextView(hallActivity);
				numberImage.setBackgroundResource(R.drawable.day_bg_medal_6);
				row.addView(numberImage);
			} else if (digits[i].equals("7")) {
				numberImage = new TextView(hallActivity);
				numberImage.setBackgroundResource(R.drawable.day_bg_medal_7);
				row.addView(numberImage);
			} else if (digits[i].equals("8")) {
				numberImage = new TextView(hallActivity);
				numberImage.setBackgroundResource(R.drawable.day_bg_medal_8);
				row.addView(numberImage);
			} else if (digits[i].equals("9")) {
				numberImage = new TextView(hallActivity);
				numberImage.setBackgroundResource(R.drawable.day_bg_medal_9);
				row.addView(numberImage);
			}
		}
	}

	@Override
	public PopupWindow createPopup() {
		// This order is required. bindData uses the views that initView finds, and bindListeners
		// needs receiveButton and closeButton to exist.
		PopupWindow window = initView();
		bindData();
		bindListeners();
		return window;
	}

	@Override
	public void setupPopup() {
	}

	/**
	 * 调用父类方法，创建窗体对象，初始化窗体中的控件
	 */
	public PopupWindow initView() {
		LayoutInflater layoutinflater = (LayoutInflater) getActivity().getSystemService(
				"layout_inflater");
		// All later lookups depend on signin_bonus_page containing the day1–day6 ids and the
		// button ids. A missing id would leave a null slot.
		contentView = layoutinflater.inflate(R.layout.signin_bonus_page, null, false);
		dayLayouts[0] = (RelativeLayout) contentView.findViewById(R.id.day1);
		dayLayouts[1] = (RelativeLayout) contentView.findViewById(R.id.day2);
		dayLayouts[2] = (RelativeLayout) contentView.findViewById(R.id.day3);
		dayLayouts[3] = (RelativeLayout) contentView.findViewById(R.id.day4);
		dayLayouts[4] = (RelativeLayout) contentView.findViewById(R.id.day5);
		dayLayouts[5] = (RelativeLayout) contentView.findViewById(R.id.day6);
		dayRewardLayouts[0] = (LinearLayout) contentView
				.findViewById(R.id.day1_content);
		dayRewardLayouts[1] = (LinearLayout) contentView
				.findViewById(R.id.day2_content);
		dayRewardLayouts[2] = (LinearLayout) contentView
				.findViewById(R.id.day3_content);
		dayRewardLayouts[3] = (LinearLayout) contentView
				.findViewById(R.id.day4_content);
		dayRewardLayouts[4] = (LinearLayout) contentView
				.findViewById(R.id.day5_content);
		dayRewardLayouts[5] = (LinearLayout) contentView
				.findViewById(R.id.day6_content);
		dayStatusViews[0] = (TextView) contentView
				.findViewById(R.id.day1_status);
		dayStatusViews[1] = (TextView) contentView
				.findViewById(R.id.day2_status);
		dayStatusViews[2] = (TextView) contentView
				.findViewById(R.id.day3_status);
		dayStatusViews[3] = (TextView) contentView
				.findViewById(R.id.day4_status);
		dayStatusViews[4] = (TextView) contentView
				.findViewById(R.id.day5_status);
		dayStatusViews[5] = (TextView) contentView
				.findViewById(R.id.day6_status);
		dayValueViews[0] = (TextView) contentView
				.findViewById(R.id.day1_value);
		dayValueViews[1] = (TextView) contentView
				.findViewById(R.id.day2_value);
		dayValueViews[2] = (TextView) contentView
				.findViewById(R.id.day3_value);
		dayValueViews[3] = (TextView) contentView
				.findViewById(R.id.day4_value);
		dayValueViews[4] = (TextView) contentView
				.findViewById(R.id.day5_value);
		dayValueViews[5] = (TextView) contentView
				.findViewById(R.id.day6_value);
		receiveButton = (Button) contentView.findViewById(R.id.signin_btn);
		closeButton = (ImageView) contentView.findViewById(R.id.signin_close);
		// The size is 926x554 scaled through DisplayUtils. The window is created non-focusable.
		PopupWindow popupwindow = new PopupWindow(contentView,
				DisplayUtils.scaleWidth(926), DisplayUtils.scaleHeight(554), false);
		// The popup window is not focusable, so the content view itself must take focus for
		// bindKeyListener's key handling to receive BACK and ENTER.
		contentView.setFocusableInTouchMode(true);
		bindKeyListener(contentView);
		return popupwindow;
	}

	/**
	 * 为控件绑定数据
	 */
	public void bindData() {
		// itemList entries 0 to 5 hold each slot's reward text, and entry 6 holds the day index.
		// The list needs at least seven entries, or get throws.
		fillDayIcons(dayRewardLayouts[0], (String) hallActivity.itemList
				.get(0));
		fillDayIcons(dayRewardLayouts[1], (String) hallActivity.itemList
				.get(1));
		fillDayIcons(dayRewardLayouts[2], (String) hallActivity.itemList
				.get(2));
		fillDayIcons(dayRewardLayouts[3], (String) hallActivity.itemList
				.get(3));
		fillDayIcons(dayRewardLayouts[4], (String) hallActivity.itemList
				.get(4));
		fillDayIcons(dayRewardLayouts[5], (String) hallActivity.itemList
				.get(5));
		// applyDayBackgrounds runs before the clamp and handles values above 5 itself.
		dayIndex = DisplayUtils.getInt((String) hallActivity.itemList.get(6));
		applyDayBackgrounds();
		AppLogger.enqueueDebug("day", "day = " + dayIndex);
		// The clamp keeps the later itemList lookup within the slot entries 0 to 5. Without it,
		// dayIndex 6 would read the day-index entry as a reward.
		if (dayIndex >= 5) {
			dayIndex = 5;
		}
		// An exp level of 1 means the reward was already claimed, for example on an earlier
		// opening. The button is shown pressed and disabled.
		if (UserInfo.getInstance().getExpLevel() == 1) {
			receiveButton.setBackgroundResource(R.drawable.btn_signin_pressed);
			receiveButton.setEnabled(false);
			showClaimedState();
		}
		// rewardAmount is the last '+'-separated piece of the current slot's text. For example,
		// "1000+50" gives "50", and text with no '+' is used whole.
		rewardAmount = ((String) hallActivity.itemList.get(dayIndex))
				.split("\\+")[((String) hallActivity.itemList
						.get(dayIndex)).split("\\+").length - 1];
	}

	/**
	 * 绑定监听器
	 */
	public void bindListeners() {
		// 领取按钮
		PressFeedbackTouchListener pressListenerWrapper = new PressFeedbackTouchListener();
		// The press-feedback touch listener and the click listener are both set, so touches change
		// the look and clicks still go to onClick.
		receiveButton.setOnTouchListener(pressListenerWrapper);
		receiveButton.setOnClickListener(this);
		//关闭按钮
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Repeated clicks inside ClickFilter's window are dropped before any request or analytics
		// event.
		if (ClickFilter.isRepeatedClick()) {
			return;
		}

		switch (view.getId()) {
		case R.id.signin_btn:
			// 领取奖励
			if (!hallActivity.getString(R.string.has_been_look).equals(((Button) view)
					.getText()) && UserInfo.getInstance().getExpLevel() == 0) {
				// 领取奖励上报
				EventBuffer.addEvent(10012, false);
				// 发送请求
				requestReward(new ContinuousLoginCallback(this));
			}
			MobclickAgent.onEvent(hallActivity, "button-连续登录奖励", "领取奖励");
			break;
		case R.id.signin_close:
			// 关闭弹窗并上报
			close();
			MobclickAgent.onEvent(hallActivity, "button-连续登录奖励_关闭", "关闭登陆奖励");
			break;
		default:
			break;
		}
	}

	/**
	 * 处理返回键与确认键
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only key-down events are handled. Returning false leaves every key unconsumed.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				close();
				break;
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// 领取按钮
				if (receiveButton.isClickable()) {
					receiveButton.performClick();
				}
				break;
			}
		}
		return false;
	}
}
