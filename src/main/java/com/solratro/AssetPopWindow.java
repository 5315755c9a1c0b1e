/*
 * Builds a popup that shows the user's coin amount and "money" value, each as "$" plus
 * CommonConfig's comma formatting, with a status line comparing the two. The constructor takes
 * both values from UserInfo once, so the popup shows the figures from construction time, not from
 * display time. createPopup inflates the layout, binds the base class key listener, sizes the
 * window, fills the texts and chooses the status branch; setupPopup does nothing.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.CommonConfig;
import com.lanveria.common.utils.ViewBackgroundHelper;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.message.UserInfo;

public class AssetPopWindow extends BasePopupWindow {

	private View contentView;
	private TextView balanceText;
	private TextView moneyText;
	private TextView statusText;
	private ImageView statusIcon;
	/**
	 * Snapshot taken in the constructor; createPopup reads it but never refreshes it from
	 * UserInfo.
	 */
	private long balance;
	private long money;
	public boolean visible = false;
	private LanveriaActivity activity;


	public AssetPopWindow(LanveriaActivity activity) {
		super(activity);
		this.activity = activity;
		balance = UserInfo.getInstance().getCoinAmount();
		money = UserInfo.getInstance().getMmoney();
	}

	@Override
	public PopupWindow createPopup() {
		LayoutInflater localLayoutInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		contentView = localLayoutInflater.inflate(R.layout.asset_popwinow, null, false);

		// Makes the content view focusable in touch mode so it can receive the key events handled
		// by the listener bound on the next line.
		contentView.setFocusableInTouchMode(true);
		bindKeyListener(contentView);

		// Non-focusable popup with an 858x564 base size, scaled by DisplayUtils.
		PopupWindow popupWindow = new PopupWindow(contentView, DisplayUtils.scaleWidth(858), DisplayUtils.scaleHeight(564), false);

		balanceText = (TextView) contentView.findViewById(R.id.balanceText);
		moneyText = (TextView) contentView.findViewById(R.id.moneyText);
		statusText = (TextView) contentView.findViewById(R.id.statusText);
		statusIcon = (ImageView) contentView.findViewById(R.id.statusIcon);

		balanceText.setText("$" + CommonConfig.formatNumberWithCommas(balance));
		moneyText.setText("$" + CommonConfig.formatNumberWithCommas(money));

		// When money exceeds balance, the status shows the recharge label plus the gap, e.g. money
		// 5000 and balance 3000 give the label followed by 2000 formatted with commas. Otherwise,
		// including equal values, the loss styling is applied and the gap is balance - money, so
		// equal values show the losses label with 0.
		if (money > balance) {
			statusText.setText(LanveriaApp.getInstance().getString(R.string.recharge) + CommonConfig.formatNumberWithCommas(money - balance));
		} else {
			// Only this branch changes the icon and backgrounds; in the recharge branch they keep
			// what the layout defines.
			statusIcon.setBackgroundResource(R.drawable.sub_menu_icon);
			statusText.setBackgroundResource(R.drawable.ass_extra_bg_loss);
			ViewBackgroundHelper.getInstance().applyBackground(statusText, R.drawable.game_result_down_arrow);
			statusText.setText(LanveriaApp.getInstance().getString(R.string.losses) + CommonConfig.formatNumberWithCommas(balance - money));
		}

		return popupWindow;
	}

	@Override
	public void setupPopup() {
	}
}
