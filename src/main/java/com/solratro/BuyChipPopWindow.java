/*
 * Popup for choosing how many chips to bring to a seat, or, with a nonzero tag, how many to add
 * later. createPopup inflates the view, then bindValues clamps the range to the balance and sets
 * the starting amount. Only after that does bindListeners attach the listeners, so the initial
 * setProgress runs before any seek-bar listener exists. Remote keys drive the window: left and
 * right move a progress value in steps of 5 that applyProgress maps linearly onto the min-max
 * range, and down toggles auto-buy. Enter either sends a buy-in request over the room's socket
 * client or records an add-chip amount in RoomStateManager, then closes.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.ClickFilter;
import com.lanveria.common.CommonConfig;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.utils.DimensionUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.CodeConstants;
import com.lanveria.message.UserInfo;
import com.dorraro.RoomActivity;
import com.dorraro.config.GameTextUtil;
import com.dorraro.message.RoomStateManager;
import com.umeng.analytics.MobclickAgent;

/**
 * <ul>
 * <b>购买筹码的弹出窗口</b>
 * </ul>
 * <br>
 * <ul>
 * <p>
 * 通过进度条在最少买入和最多买入之间选择携带的筹码数量，
 * 并可切换自动买入。
 * </p>
 * </ul>
 */
public class BuyChipPopWindow extends BasePopupWindow {

	/**
	 * Values of tag: 0 buys in, anything else adds chips.
	 */
	private final int modeNormal = 0;
	private final int modeAuto = 1;
	/**
	 * Values of autoBuyEnabled, which is also sent with the buy-in request.
	 */
	private final int stateOff = 0;
	private final int stateOn = 1;
	private Button cancelButton;
	private Button confirmButton;
	/**
	 * Range for the chosen amount; bindValues may lower maxValue to the balance.
	 */
	long minValue;
	long maxValue;
	int seatIndex;
	long currentValue;
	/**
	 * Seek position from 0 to 100; it is only set to 0 or 100 or moved by 5, so it stays on
	 * multiples of 5.
	 */
	private int progress;
	
	private TextView valueLabel;
	private TextView minValueView;
	private TextView maxValueView;
	private TextView titleView;
	private TextView balanceView;

	private long balance;
	ImageView autoBuyIcon;
	int autoBuyEnabled = stateOff;
	int tag = modeNormal;
	boolean visible = true;
	TextView priceView;
	 RoomActivity roomActivity;
	SeekBar valueSeekBar;

	/**
	 * 构造函数:用于建立一个买入筹码窗口。
	 * <p>
	 * <ul>
	 * <b>构造函数参数详解：</b><br>
	 * activity：用于显示弹出窗口的Activity对象<br>
	 * minValue：买入筹码可选的最小值<br>
	 * maxValue：买入筹码可选的最大值<br>
	 * balance：当前用户的余额<br>
	 * seatIndex：座位号<br>
	 * tag：0 为买入，其他为增加筹码<br>
	 */
	public BuyChipPopWindow(RoomActivity activity, long minValue,
			long maxValue, long balance, int seatIndex, int tag) 
	{
		super(activity);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.seatIndex = seatIndex;
		this.currentValue = minValue;
		this.tag = tag;
		this.balance = balance;
		this.roomActivity = activity;
		// Auto-buy starts from the persisted preference, which defaults to off.
		if (PrefCache.getBooleanObject("autobuychip", Boolean.valueOf(false)))
		{
			this.autoBuyEnabled = stateOn;
		}else{
			this.autoBuyEnabled = stateOff;
		}
	}


	/**
	 * 按进度（0-100）计算并显示携带的筹码数量
	 */
	 private void applyProgress(int number) {
		 // Linear map from progress to amount, computed in float: min 1000, max 5000 and progress
		 // 25 give 4000 / 100 * 25 + 1000 = 2000.
		 this.currentValue = (long)((this.maxValue - this.minValue) / 100.0F * number) + this.minValue;
		 this.priceView.setText("$" + GameTextUtil.formatCount(this.currentValue));
		 this.valueSeekBar.setProgress(number);
	 }


	@Override
	public PopupWindow createPopup() {
		PopupWindow localPopupWindow = createPopupView();
		bindValues();
		bindListeners();
		return localPopupWindow;
	}


	@Override
	public void setupPopup() {		
	}


	@Override
	public void onPopupDismissed() {
		super.onPopupDismissed();
	}


	/**
	 * <ul>
	 * <b>按键监听方法</b>
	 * <p>
	 * 返回键关闭窗口，下键切换自动买入，左右键调整进度，确认键执行买入
	 * </p>
	 * </ul>
	 */
	@Override
	public boolean onKey(View paramView,int paramInt, KeyEvent paramKeyEvent) 
	{
		boolean result = false;
		if (paramKeyEvent.getAction() != KeyEvent.ACTION_DOWN) {
			return result;
		}else{
			switch(paramInt)
			{
			case KeyEvent.KEYCODE_BACK:
				close();
				break;
			// Down toggles auto-buy. In buy-in mode the choice is persisted to "autobuychip" and
			// reported as an analytics event; in add-chip mode it flips RoomStateManager's
			// refreshing flag instead.
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (tag == modeNormal)
				{
					EventBuffer.addEvent(14016, false);
					if (autoBuyEnabled == stateOff)
					{
						autoBuyEnabled = stateOn;
						autoBuyIcon.setImageResource(R.drawable.dialog_checkbox_1);
						PrefCache.putBoolean("autobuychip", true);
						MobclickAgent.onEvent(roomActivity, "game_autobuy_yes", "选中自动买入");
					}else{
						autoBuyEnabled = stateOff;
						PrefCache.putBoolean("autobuychip", false);
						autoBuyIcon.setImageResource(R.drawable.dialog_checkbox_0);
						MobclickAgent.onEvent(roomActivity, "game_autobuy_no", "取消自动买入");
					}
				}else{
					EventBuffer.addEvent(14015, false);		
					if (RoomStateManager.getInstance().isRefreshing())
					{
						RoomStateManager.getInstance().setRefreshing(false);
						autoBuyIcon.setImageResource(R.drawable.dialog_checkbox_0);
					}else{
						RoomStateManager.getInstance().setRefreshing(true);
						autoBuyIcon.setImageResource(R.drawable.dialog_checkbox_1);
					}

				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Steps up by 5 until 100; at 100 it reapplies the same value.
				if (progress < 100)
				{
					progress +=5;
					applyProgress(progress);
				}else if (progress == 100)
				{
					applyProgress(progress);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (progress > 0)
				{
					progress -=5;
					applyProgress(progress);
				}else if (progress == 0)
				{
					applyProgress(progress);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				// A repeated press returns false at once, without closing the popup or calling
				// super.onKey.
				if (!ClickFilter.isRepeatedClick()){
					 // Without a socket client nothing is sent, but the popup still closes.
					 if (((RoomActivity)getActivity()).getSocketClient() != null)
                     {
						 if (tag == modeNormal)
	                     {
							((RoomActivity)getActivity()).getSocketClient().requestBuyIn(seatIndex, currentValue,autoBuyEnabled);
			                // After the request, the chosen amount and the seat are stored in
			                // shared state.
			                CodeConstants.chosenBuyIn = this.currentValue;
			                RoomStateManager.getInstance().setRounds(seatIndex);
			                RoomStateManager.getInstance().setWins(2);
	                     } else
	                     {
	                       // Adding chips is refused while the player's stack is above maxValue;
	                       // otherwise the amount is stored for the next game rather than sent.
	                       if (RoomStateManager.getInstance().getOwnStack() > this.maxValue)
	                       {
	                         LanveriaApp.getInstance().showToast(roomActivity.getString(R.string.game_do_not_buychips_when_chips_more_than_max));
	                       }
	                       else
	                       {
	                        Log.i("good", "增加筹码%1$s游戏币：" + this.currentValue);
	                        RoomStateManager.getInstance().setVisible(true);
	                        RoomStateManager.getInstance().setBuyInAmount(this.currentValue);
	                        LanveriaApp.getInstance().showToast(roomActivity.getString(R.string.game_buy_chips_next_game));
	                       }
	                    }
	                  }
					close();
				}else{
					return result;
				}
				break;
			}
			// Apart from a repeated Enter, every key-down reaches super.onKey, which decides the
			// return value.
			result = super.onKey(paramView, paramInt, paramKeyEvent);
		}
		return result;
	}



	/**
	 * <ul>
	 * <b>窗口创建方法</b>
	 * <p>
	 * 加载布局，取得按钮、标签、自动买入图标和进度条，并按 tag 设置标题
	 * </p>
	 * </ul>
	 */
	public PopupWindow createPopupView() 
	{
		View localView = ((LayoutInflater)((RoomActivity)getActivity()).
				getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.buychip, null, false);
		localView.setFocusableInTouchMode(true);
		// Fixed size taken from dimension resources; the window is created not focusable.
		PopupWindow localPopupWindow = new PopupWindow(localView,
				DimensionUtils.getDimenPx(R.dimen.popwin_buychip_width),
				DimensionUtils.getDimenPx(R.dimen.popwin_buychip_height),
				false);

		localView.setOnKeyListener(this);
		localPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.cancelButton = ((Button)localView.findViewById(R.id.buychip_ButtonCancel));
		this.confirmButton = ((Button)localView.findViewById(R.id.buychip_ButtonConfirm));
		this.priceView = ((TextView)localView.findViewById(R.id.buychip_TextViewPrice));
		this.minValueView = ((TextView)localView.findViewById(R.id.buychip_TextViewLowMoney));
		this.maxValueView = ((TextView)localView.findViewById(R.id.buychip_TextViewHighMoney));
		this.balanceView = ((TextView)localView.findViewById(R.id.buychip_TextViewCurMoney));
		this.autoBuyIcon = ((ImageView)localView.findViewById(R.id.autobuychip_Icon));
		this.titleView = ((TextView)localView.findViewById(R.id.buychip_TextViewTitle));
		this.valueSeekBar = ((SeekBar)localView.findViewById(R.id.buychip_SeekBarMoney));

		// The title depends on whether this is a buy-in or an add-chip window.
		if (this.tag == modeNormal)
		{
			this.titleView.setText(R.string.buychip_do_you_want_buy_tips_title);
		} else	{
			this.titleView.setText(R.string.buychip_britex_add_chip_tips_title);
		}
		return localPopupWindow;
	}


	/**
	 * 为自动买入图标、两个按钮和进度条添加监听
	 */
	public void bindListeners() 
	{
		// Must run after createPopupView, which looks up these views.
		this.autoBuyIcon.setOnClickListener(new AutoBuyToggleListener(this));
		this.confirmButton.setOnClickListener(new BuyChipClickListener(this));
		this.cancelButton.setOnClickListener(new MarketLinkClickListener(this));
		this.valueSeekBar.setOnSeekBarChangeListener(new AmountSeekBarListener(this));
	}

	/**
	 * 显示最小值、最大值和余额，并设置初始的携带筹码数量
	 * <p>
	 * 余额小于最大值且不小于最小值时，最大值取余额
	 */
	public void bindValues() 
	{
		this.minValueView.setText("$" + GameTextUtil.formatCount(this.minValue));
		// With min 1000, max 5000 and balance 3000 the maximum drops to 3000; a balance below the
		// minimum leaves the maximum unchanged.
		if ((this.balance < this.maxValue )&&( this.balance >= this.minValue))
       	{
			this.maxValue = this.balance;
       	}
		this.balanceView.setText("$" + CommonConfig.formatNumberWithCommas(this.balance));
		this.maxValueView.setText("$" + GameTextUtil.formatCount(this.maxValue));
       
		// In buy-in mode the amount starts at the maximum when the balance covers it; otherwise it
		// stays at minValue with progress 0, so balance 500 with min 1000 starts at 1000.
		if (this.tag == modeNormal)
		{
			if ((this.balance >=this.maxValue))
			{
				progress = 100;
				this.valueSeekBar.setProgress(progress);
				this.currentValue = this.maxValue;	
			}
			this.priceView.setText("$" + GameTextUtil.formatCount(this.currentValue));
		}else{
			// Adding chips always starts at the maximum.
			this.currentValue = this.maxValue;
			progress = 100;
			this.valueSeekBar.setProgress(progress);
			this.priceView.setText("$" + GameTextUtil.formatCount(this.currentValue));
		}
			
		if (this.tag == this.modeNormal)
		{
			if (autoBuyEnabled == stateOn) {
				autoBuyIcon.setImageResource(R.drawable.dialog_checkbox_1);			
			}else{
				// On first run auto-buy is switched on for this window without writing the
				// preference.
				if (UserInfo.getInstance().isFirstRun)
				{
					autoBuyEnabled = stateOn;
					autoBuyIcon.setImageResource(R.drawable.dialog_checkbox_1);
				}else{
					autoBuyIcon.setImageResource(R.drawable.dialog_checkbox_0);
				}
			}
		} else
		{
			// In add-chip mode the icon mirrors RoomStateManager's refreshing flag.
			if (RoomStateManager.getInstance().isRefreshing())
			{
				autoBuyIcon.setImageResource(R.drawable.dialog_checkbox_1);
			} else
			{
				autoBuyIcon.setImageResource(R.drawable.dialog_checkbox_0);
			}
		}
	}

}
