/*
 * Activity for the message center, with two tabs and an indicator that slides beneath them.
 * onCreate wires both tabs to one MessageTabClickListener. It then uses UserInfo's grade level to
 * choose the starting tab colours, the indicator position and which MessageManager load to run.
 * onKeyDown maps back to finish and left or right to tab clicks through performTabClick.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.entity.message.MessageManager;
import com.lanveria.message.UserInfo;

import java.util.List;

public class MessageCenterPopupWindow extends LanveriaActivity {
	Button leftTab;
	Button rightTab;
	ListView messageList;
	MessageManager messageManager = null;
	List messages = null;
	private boolean moved = false;
	private int slideIndex;
	private float startX, endX;
	private final int tabOne = 1;
	private final int tabTwo = 2;
	String[] listItems = null;
	private ImageView indicator;
	private int mode;

	private void performTabClick(int getFoucsPostion) {
		switch (getFoucsPostion) {
		case 0:
			leftTab.performClick();
			break;
		case 1:
			rightTab.performClick();
			break;

		default:
			break;
		}
	}

	
	/**
	 * Animates from the previous end position to the index times indicator_width over 500 ms, and
	 * fillAfter keeps the indicator at the end. endX starts at 0, so if indicator_width is 100 px,
	 * a first slideTo(1) moves the indicator from 0 to 100.
	 */
	public void slideTo(int to) {
		slideIndex = to;
		moved = true;

		startX = endX;
		endX = to * getResources().getDimension(R.dimen.indicator_width);

		Animation animation = new TranslateAnimation(startX, endX, 0, 0);
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		animation.setDuration(500);

		indicator.startAnimation(animation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center_main);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// 当进入消息中心隐藏消息通知图标
		PrefCache.putBoolean("notice_is_show", false);

		messageManager = new MessageManager(this);
		listItems = new String[] { getString(R.string.system_message) };
		leftTab = (Button) findViewById(R.id.my_message_tab);
		rightTab = (Button) findViewById(R.id.announcement_tab);
		messageList = (ListView) findViewById(R.id.messageList);
		indicator = (ImageView) findViewById(R.id.ImageView_indicator);

		MessageTabClickListener tabClickListener = new MessageTabClickListener(this);

		leftTab.setOnClickListener(tabClickListener);
		rightTab.setOnClickListener(tabClickListener);

		// A grade level above 0, which the hall menu sets to 1 when its message badge is shown,
		// starts on the right tab and calls loadSysMessages. Otherwise the activity starts on the
		// left tab and calls loadUserMessages.
		if (UserInfo.getInstance().getGradeLevel() > 0) {
			leftTab.setTextColor(0xff7cabff);
			rightTab.setTextColor(0xffffffff);
			slideTo(1);
			messageManager.loadSysMessages(new InboxCallback(this));

		} else {
			leftTab.setTextColor(0xffffffff);
			rightTab.setTextColor(0xff7cabff);
			slideTo(0);
			messageManager.loadUserMessages(new SystemMessageCallback(this));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 返回键
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		// Left always resets mode to 0 and clicks the left tab.
		case KeyEvent.KEYCODE_DPAD_LEFT:
			mode = 0;
			performTabClick(mode);
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:

			// Right clicks the right tab only when the increment makes mode exactly 1. From 0, one
			// press clicks it; a second press makes mode 2 and clicks nothing until left resets
			// it.
			mode++;
			if (mode == 1) {
				performTabClick(mode);

			}
			break;

		default:
			break;
		}
		// The superclass handler still runs for every key, including back after finish.
		return super.onKeyDown(keyCode, event);
	}
}
