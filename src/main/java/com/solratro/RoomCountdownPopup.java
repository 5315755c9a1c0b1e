/*
 * Full-screen betting pad shown for the player's turn. It reads limits, the call amount and a
 * stake state from RoomStateManager, and draws five D-pad positions around a countdown ring. Key
 * presses become delayed socket requests. getStake, read in createPopup, decides which positions
 * are live. Up and down move currentAmount and set pressing, which decides whether center sends
 * AmountRequest or LowBetRequest. CountdownTask updates the timing fields from its own thread, and
 * CountdownHandler closes the popup on timeout or after an action key. createPopup must run before
 * onKey, which uses the views it finds.
 */
package com.solratro;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.ClickFilter;
import com.lanveria.common.view.OvalCountDownView;
import com.lanveria.message.UserInfo;
import com.dorraro.RoomActivity;
import com.dorraro.config.GameTextUtil;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.simpletexascn.tv.R;

public class RoomCountdownPopup extends BasePopupWindow {
	/**
	 * Stake state from getStake, read in createPopup; onKey compares it with STATE_TWO to
	 * STATE_SIX.
	 */
	private int status;
	/**我当前输入的下注额*/
	long currentAmount;
	
	private final int repeatDelay = 150;
	/**
	 * Milliseconds before CountdownHandler clears a pressed look; used for every key except down,
	 * which waits 500 ms.
	 */
	private final int clickDelay = 150;

	/**
	 * Set once the amount has been adjusted with up. While it is set, center sends currentAmount.
	 * A down that goes below minAmount clears it, and CountdownHandler also reads it.
	 */
	boolean pressing = false;
	/**
	 * keyReleased and longPress detect key auto-repeat. The first ACTION_DOWN after a release
	 * restarts ClickFilter's timer, and each repeat sets longPress until ACTION_UP.
	 */
	private boolean keyReleased = true;
	private boolean longPress = false;
	
	OvalCountDownView countDownView;
	/**
	 * Shared with the CountdownTask thread: remainingSeconds falls from totalSeconds, and
	 * percentLeft is remainingSeconds / totalSeconds × 100, starting at 100.
	 */
	double remainingSeconds;
	double totalSeconds;
	long currentTickTime;
	long prevTickTime;
	float percentLeft;
	
	private Matrix transform;
	
	private boolean drawing;
	
	private long drawStartTime;
	private boolean firstFrame;
	private boolean lastFrame;

	/**
	 * getStake values that choose the pad layout; any other value skips showValues, so the texts
	 * from the layout file stay.
	 */
	private static final int STATE_TWO = 2; 
	
	private static final int STATE_THREE = 3; 
	
	private static final int STATE_FOUR = 4; 
	
	private static final int STATE_FIVE = 5; 
	
	private static final int STATE_SIX = 6;
	
	/**
	 * Raise range and step from RoomStateManager; stepAmount is the small blind, and every plain
	 * up or down press moves by twice it.
	 */
	private long maxAmount;
	private long minAmount;
	private long stepAmount;
	
	/**
	 * Priority from RoomStateManager; it picks the tip set in refreshStatusLabels and gates the
	 * hints in CountdownHandler.
	 */
	int mode;
	/**
	 * Call amount, shown on the center position and sent by LowBetRequest.
	 */
	long fixedAmount;
	/**五个状态*/
	private TextView firstText;
	private TextView secondText;
	private TextView thirdText;
	private TextView fourthText;
	private TextView fifthText;
	/**输入下注额*/
	private TextView amountText;
	/**
	 * Hint labels, package-private so that StatusLabelUpdater and CountdownHandler can change
	 * them.
	 */
	TextView statusText0;
	TextView statusText3;
	TextView statusText2;
	TextView statusText1;
	ImageView upArrow;
	ImageView downArrow;
	ImageView leftButton;
	ImageView rightButton;
	ImageView confirmButton;
	/**信息内容*/
	private String textEmpty;
	private String textAllIn;
	private String textFold;
	private String textCall;
	private String textRaise;
	private String textRaiseAgain;

	/**
	 * Package-private so the request tasks can reach its socket client.
	 */
	RoomActivity roomActivity;
	public RoomCountdownPopup(RoomActivity act) {
		super(act);
		roomActivity = act;
		
		ClickFilter.startTimer();
		
		// getRank is taken as the countdown length in seconds. Setting currentTickTime here makes
		// the first tick measure the time since construction.
		remainingSeconds = (float)RoomStateManager.getInstance().getRank();
		totalSeconds = remainingSeconds;
		currentTickTime = System.currentTimeMillis();
		percentLeft = 100.0f;
		
		maxAmount = RoomStateManager.getInstance().getMaxRaise();
		minAmount = RoomStateManager.getInstance().getMinRaise();
		stepAmount = RoomStateManager.getInstance().getSmallBlind();
		mode = RoomStateManager.getInstance().getPriority();
		fixedAmount = RoomStateManager.getInstance().getCallAmount();
		// Starts at the lower limit, or at maxAmount when the minimum exceeds it; for example, min
		// 400 and max 300 give 300.
		if (minAmount > maxAmount) {
			currentAmount = maxAmount;
		} else {
			currentAmount = minAmount;
		}
		textEmpty = this.roomActivity.getString(R.string.user_fold);
		textAllIn = this.roomActivity.getString(R.string.user_goon);
		textFold = this.roomActivity.getString(R.string.user_look);
		textCall = this.roomActivity.getString(R.string.user_add);
		textRaise = this.roomActivity.getString(R.string.user_allin);
		textRaiseAgain = this.roomActivity.getString(R.string.user_minus);
		
	}
	
	/**
	 * Created while the popup is constructed, so the no-argument Handler binds to that thread's
	 * Looper and handles messages there.
	 */
	public Handler handler = new CountdownHandler(this);

	/**
	 * 渐变颜色
	 */
	final int getRatioColor() {
		// Maps the remaining fraction to a green-to-red colour in four bands. For example, p = 0.9
		// gives red 4 × 0.1 × 255 = 102, so (102, 255, 0). p = 0.6 gives green 4 × 0.1 × 85 + 170
		// = 204, so (255, 204, 0). A fraction outside 0 to 1, or NaN when totalSeconds is 0, gives
		// plain red.
		double p = remainingSeconds/totalSeconds;
		if (p >= 0.75 && p <= 1.0) {
			return Color.rgb((int)(4.0 * (1 - p) * 0xff), 0xff, 0);
		} else if (p >= 0.5 && p < 0.75) {
			return Color.rgb(0xff, (int)(4.0 * (p - 0.5) * 85) + 170, 0);
		} else if (p >= 0.25 && p < 0.5) {
			return Color.rgb(0xff, (int)(4.0 * (p - 0.25) * 85) + 85, 0);
		} else if (p >= 0.0 && p < 0.25) {
			return Color.rgb(0xff, (int)(4.0 * p * 85), 0);
		} else {
			return Color.RED;
		}
		
	}
	

	@Override
	public PopupWindow createPopup() {
		// Finds every pad view, paints the state chosen by getStake, then starts the countdown
		// thread; onKey and CountdownHandler rely on the views being set first.
		LayoutInflater inflater = LayoutInflater.from(roomActivity);
		View layout = inflater.inflate(R.layout.room_countdown_pad, null);
		
		PopupWindow popupWindow = new PopupWindow(layout,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,false);
		layout.setFocusableInTouchMode(true);
		
		countDownView=(OvalCountDownView) layout.findViewById(R.id.operate_pan_ovalcountdownview);
		
		firstText=(TextView) layout.findViewById(R.id.operate_pan_up_tv);
		secondText=(TextView) layout.findViewById(R.id.operate_pan_down_tv);
		thirdText=(TextView) layout.findViewById(R.id.operate_pan_left_tv);
		fourthText=(TextView) layout.findViewById(R.id.operate_pan_right_tv);
		fifthText=(TextView) layout.findViewById(R.id.operate_pan_center_tv01);
		amountText=(TextView) layout.findViewById(R.id.operate_pan_center_tv02);
		statusText0=(TextView) layout.findViewById(R.id.operate_pan_modelingField_up_tips);
		statusText3=(TextView) layout.findViewById(R.id.operate_pan_modelingField_down_tips);
		statusText2=(TextView) layout.findViewById(R.id.operate_pan_modelingField_left_tips);
		statusText1=(TextView) layout.findViewById(R.id.operate_pan_modelingField_center_tips);
		upArrow=(ImageView) layout.findViewById(R.id.operate_pan_up_img);
		downArrow=(ImageView) layout.findViewById(R.id.operate_pan_down_img);
		leftButton=(ImageView) layout.findViewById(R.id.operate_pan_left_img);
		rightButton=(ImageView) layout.findViewById(R.id.operate_pan_right_img);
		confirmButton=(ImageView) layout.findViewById(R.id.operate_pan_center_img);
		
		//宽度
		countDownView.setStrokeWidth(DisplayUtils.scaleX(8));
		
		//轨迹的颜色
		countDownView.setTrackColor(Color.GREEN);
		
		//初始化状态	
        status = RoomStateManager.getInstance().getStake();
        // Each state decides which positions carry text. showValues gives blank positions a
        // default label in a dark colour, and hides the amount when the center text is blank, as
        // in STATE_THREE.
        switch (status) {
		case STATE_SIX:
			showValues("", "", textEmpty, "", textAllIn,fixedAmount);

			
			break;
		case STATE_FOUR:
			
			showValues("", "", textEmpty, "", textRaise, maxAmount);
					
			break;
		case STATE_THREE:
			
			showValues(textCall, "", textEmpty, textFold, "", 0);
			
			break;
		case STATE_TWO:
			showValues(textCall, "", textEmpty, "", textAllIn, fixedAmount);

			
			break;
			
		case STATE_FIVE:
			showValues(textRaise, "", textEmpty, "", textAllIn, fixedAmount);

			break;
		}

        //启动计时减少线程
        startCountdownThread();
        
		// Tips are scheduled only when UserInfo's getMissionCount is 1.
		if(UserInfo.getInstance().getMissionCount() == 1){
			refreshStatusLabels();
		}

        layout.setOnKeyListener(this);
        
         return popupWindow;
	}
	
	
	/***
	 * 显示每个滑块状态的金额，有的无金额
	 * @param value0   //0
	 * @param value3   //1
	 * @param value1   //2
	 * @param value2   //3
	 * @param value4   //4
	 */
	private void showValues(String value0,String value3,String value1,String value2,String value4,long value){
		
		// The amount is shown with a $ prefix and formatted by GameTextUtil.formatLarge; it is
		// rebuilt on every call.
		String moneyValue="$"+GameTextUtil.formatLarge(value);

		thirdText.setText(value1);
		firstText.setText(value0);

		fourthText.setText(value2);
		secondText.setText(value3);

		fifthText.setText(value4);
		amountText.setText(moneyValue);
		amountText.setVisibility(View.VISIBLE);
		

		// A non-blank position gets its selector background and a light colour. A blank one still
		// shows a default label, but in a dark colour and without the selector.
		if(!isBlank(value0)){
			upArrow.setBackgroundResource(R.drawable.selector_operate_pan_up);
			firstText.setTextColor(0xffc5c5c5);
		}else{
			firstText.setText(textCall);
			firstText.setTextColor(0xff1c1c1c);
		}
		
		if(!isBlank(value3)){
			downArrow.setBackgroundResource(R.drawable.selector_operate_pan_down);
			secondText.setTextColor(0xffc5c5c5);
		}else{
			secondText.setText(textRaiseAgain);
			secondText.setTextColor(0xff1c1c1c);
		}
		
		if(!isBlank(value1)){
			leftButton.setBackgroundResource(R.drawable.selector_operate_pan_left);
			thirdText.setTextColor(0xffffffff);
		}else{
			thirdText.setText(textEmpty);
			thirdText.setTextColor(0xff1c1c1c);
		}
		
		if(!isBlank(value2)){
			rightButton.setBackgroundResource(R.drawable.selector_operate_pan_right);
			fourthText.setTextColor(0xffc5c5c5);
		}else{
			fourthText.setText(textFold);
			fourthText.setTextColor(0xff1c1c1c);
		}

		if(!isBlank(value4)){
			confirmButton.setBackgroundResource(R.drawable.selector_operate_pan_center);
			fifthText.setTextColor(0xffc5c5c5);
		}else{
			amountText.setVisibility(View.GONE);

		}
		
	}
	
	private boolean isBlank(String value0) {
		return value0.length()==0||value0.equals("")||value0==null;
	}

	

	@Override
	public void setupPopup() {

	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// ACTION_UP resets the flags and returns without acting, so every action fires on
		// key-down, including auto-repeated ones.
		switch(event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			//long enought to detect long press
			if (keyReleased) {
				keyReleased = false;
				ClickFilter.startTimer();
			} else {
				longPress = true;
			}
			break;
		case KeyEvent.ACTION_UP:
			keyReleased = true;
			longPress = false;
			return false;
		}
		
		// Without a socket client no key acts, and the event is reported as unhandled.
		if (roomActivity.getSocketClient() == null) {
			return false;
		}
		
		switch(keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		{
			// In STATE_FIVE, up sets currentAmount to the player's money plus any positive bet,
			// read under a lock on the player object. It also marks pressing, so center then sends
			// that sum through AmountRequest.
			if (status == STATE_FIVE) {
				upArrow.setPressed(true);
				this.handler.sendEmptyMessageDelayed(19,clickDelay);
				PlayerInfo player= PlayerInfo.getSelf();
				if (player != null) {
					long money;
					synchronized (player) {
						money = player.getMoney();
						if(player.getBet() > 0) {
							money += player.getBet();
						}
						currentAmount = money;
					}
					pressing = true;
					showValues("", textRaiseAgain, textEmpty, "", textRaise, currentAmount);
				}
			} else {
				if (status == STATE_TWO || status == STATE_THREE) {
					
					// In STATE_TWO or STATE_THREE, the first up press sets minAmount. Later
					// presses add twice stepAmount; on auto-repeat they add the larger of a
					// sixteenth of the range and twice stepAmount. When
					// ClickFilter.isTimeElapsed(2000) is true, a press jumps to maxAmount. For
					// example, with min 200, max 1800 and small blind 10: dList = 1600 / 16 = 100,
					// which is above 20, so each repeat adds 100.
					if (currentAmount != maxAmount) {
						upArrow.setPressed(true);
						this.handler.sendEmptyMessageDelayed(19,clickDelay);
						if(pressing) {
							if (ClickFilter.isTimeElapsed(2000)) {
								currentAmount = maxAmount;
							} else {
								if (longPress) {
									long dList = (maxAmount - minAmount) / 16;
									if (dList < stepAmount * 2) {
										dList = stepAmount * 2;
									}
									currentAmount += dList;
								} else {
									currentAmount += stepAmount*2;
								}
							}
							// Reaching or passing maxAmount clamps to it and shows textRaise in
							// the center, with the up position blank.
							if(currentAmount < maxAmount){
								if(status == STATE_TWO){
									showValues(textCall, textRaiseAgain, textEmpty, "", textCall, currentAmount);

								} else if(status == STATE_THREE){
									showValues(textCall, textRaiseAgain, textEmpty, textFold, textCall, currentAmount);

								}
								
							} else {
								currentAmount = maxAmount;
								if(status == STATE_TWO){
									showValues("", textRaiseAgain, textEmpty, "", textRaise, maxAmount);

								} else if(status == STATE_THREE){
									showValues("", textRaiseAgain, textEmpty, textFold, textRaise, maxAmount);

								}
							}
						} else {
							if(status == STATE_TWO){
								currentAmount = minAmount;

								showValues(textCall, textRaiseAgain, textEmpty, "", textCall, currentAmount);

							} else if(status == STATE_THREE){
								currentAmount = minAmount;

								showValues(textCall, textRaiseAgain, textEmpty, textFold, textCall, currentAmount);

							}
							
						}
						pressing = true;
					}
				}
			}
			break;
		}
		case KeyEvent.KEYCODE_DPAD_DOWN:
		{
			// Down acts only after an up press and mirrors it. When
			// ClickFilter.isTimeElapsed(2000) is true, it sets minAmount - 1, which forces the
			// reset branch below; otherwise it subtracts the same steps that up adds.
			if (pressing) {
				if (status == STATE_TWO || status == STATE_THREE) {
					downArrow.setPressed(true);
					this.handler.sendEmptyMessageDelayed(20,500);
					if (ClickFilter.isTimeElapsed(2000)) {
						currentAmount = minAmount - 1;
					} else {
						if (longPress) {
							long dList = (maxAmount - minAmount) / 16;
							if (dList < stepAmount * 2) {
								dList = stepAmount * 2;
							}
							currentAmount -= dList;
						} else {
							currentAmount -= (stepAmount * 2);
						}
					}
					
					// Dropping below minAmount restores the state's starting layout and clears
					// pressing. Center then sends LowBetRequest in STATE_TWO and nothing in
					// STATE_THREE.
					if(currentAmount >= minAmount){
						if(status == STATE_TWO)
							
							showValues(textCall, textRaiseAgain, textEmpty, "", textCall, currentAmount);

						else if(status == STATE_THREE)
							
							showValues(textCall, textRaiseAgain, textEmpty, textFold, textCall, currentAmount);

					} else{
						if(status == STATE_TWO)
							
							showValues(textCall, "", textEmpty, "", textAllIn, fixedAmount);

						else if(status == STATE_THREE)
							
							showValues(textCall, "", textEmpty, textFold, "", 0);

						pressing = false;

					}
				} else if (status == STATE_FIVE) {
					pressing = false;
					showValues(textRaise, "", textEmpty, "", textAllIn, fixedAmount);

				}
			}
			break;
		}
		// Left sends CheckRequest in every state, and CountdownHandler closes the popup after
		// clickDelay.
		case KeyEvent.KEYCODE_DPAD_LEFT:
			leftButton.setPressed(true);
			this.handler.sendEmptyMessageDelayed(21,clickDelay);
			// 718 and the empty string go unchanged to DelayedTask; CheckRequest's onExecute does
			// not use them.
			CheckRequest checkUI = new CheckRequest(this,718,"");
			checkUI.executeDelayed(150);
			
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Right acts only in STATE_THREE.
			if (status == STATE_THREE) {
				rightButton.setPressed(true);
				this.handler.sendEmptyMessageDelayed(22,clickDelay);
				PassRequest passUI = new PassRequest(this,718,"");
				passUI.executeDelayed(150);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
		{

			// STATE_FOUR sends money plus bet as read at press time. The other listed states send
			// currentAmount after an up press, otherwise fixedAmount; STATE_THREE sends nothing
			// while pressing is false.
			if (status == STATE_FOUR) {
				confirmButton.setPressed(true);
				this.handler.sendEmptyMessageDelayed(23,clickDelay);
				PlayerInfo player= PlayerInfo.getSelf();
				if (player != null) {
					long money;
					synchronized (player) {
						money = player.getMoney();
						if(player.getBet()>0)
							money+=player.getBet();
					}
					// money is boxed to a Long here and read back as self in
					// RaiseRequest.onExecute.
					RaiseRequest raiseUI = new RaiseRequest(this,718,money);
					raiseUI.executeDelayed(150);
				}
			} else if (status == STATE_TWO || status == STATE_FIVE || status == STATE_THREE || status == STATE_SIX) {
				if (pressing) {
					confirmButton.setPressed(true);
					this.handler.sendEmptyMessageDelayed(23,clickDelay);
					AmountRequest amountUI = new AmountRequest(this,718,"");
					amountUI.executeDelayed(150);
				} else if(status == STATE_TWO || status == STATE_FIVE || status == STATE_SIX){
					confirmButton.setPressed(true);
					this.handler.sendEmptyMessageDelayed(23,clickDelay);
					LowBetRequest lowBetUI = new LowBetRequest(this,718,"");
					lowBetUI.executeDelayed(150);
				}
			}
			break;
		}
		}
		return false;
	}
	
	
	/**
	 * The label type passed to StatusLabelUpdater; it picks which of statusText0 to statusText3 is
	 * shown.
	 */
	private static final int LABEL_TYPE_ZERO = 0;
	private static final int LABEL_TYPE_ONE = 1;
	private static final int LABEL_TYPE_TWO = 2;
	private static final int LABEL_TYPE_THREE = 3;


	/**
	 * 延时显示状态标签
	 * @param type
	 * @param resId
	 */
	private void showStatusLabelDelayed(int type, int resId) {
		// The label appears 500 ms later through StatusLabelUpdater; 678 and the empty string go
		// unchanged to DelayedTask.
		StatusLabelUpdater ui = new StatusLabelUpdater(this,678,"",type,resId);
		ui.executeDelayed(500);
	}
	
	/**
	 * 按模式和次数选择状态标签
	 */
	private void refreshStatusLabels() {


		// getLevel picks the round tip from 1 to 3; other levels, and modes other than 0, 3, 4 and
		// 5, show nothing. For example, mode 3 and level 2 show round2_tips2 in statusText2.
		int actionCount = RoomStateManager.getInstance().getLevel();
		switch (mode) {
		case 0:
			if (actionCount == 1) {
				showStatusLabelDelayed(LABEL_TYPE_ONE, R.string.room_tips_round1_tips1);
			} else if (actionCount == 2) {
				showStatusLabelDelayed(LABEL_TYPE_TWO, R.string.room_tips_round2_tips1);
			} else if (actionCount == 3) {
				showStatusLabelDelayed(LABEL_TYPE_ONE, R.string.room_tips_round3_tips1);
			}
			break;
		case 3:
			if (actionCount == 1) {
				showStatusLabelDelayed(LABEL_TYPE_TWO, R.string.room_tips_round1_tips2);
			} else if (actionCount == 2) {
				showStatusLabelDelayed(LABEL_TYPE_TWO, R.string.room_tips_round2_tips2);
			} else if (actionCount == 3) {
				showStatusLabelDelayed(LABEL_TYPE_TWO, R.string.room_tips_round3_tips2);
			}
			break;
		case 4:
			if (actionCount == 1) {
				showStatusLabelDelayed(LABEL_TYPE_ZERO, R.string.room_tips_round1_tips3);
			} else if (actionCount == 2) {
				showStatusLabelDelayed(LABEL_TYPE_ZERO, R.string.room_tips_round2_tips3);
			} else if (actionCount == 3) {
				showStatusLabelDelayed(LABEL_TYPE_ZERO, R.string.room_tips_round3_tips3);
			}
			break;
		case 5:
			if (actionCount == 1) {
				showStatusLabelDelayed(LABEL_TYPE_ZERO, R.string.room_tips_round1_tips4);
			} else if (actionCount == 2) {
				showStatusLabelDelayed(LABEL_TYPE_ZERO, R.string.room_tips_round2_tips4);
			} else if (actionCount == 3) {
				showStatusLabelDelayed(LABEL_TYPE_ZERO, R.string.room_tips_round3_tips4);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each call starts a new thread that runs until percentLeft reaches zero; createPopup calls it
	 * once per build.
	 */
	private void startCountdownThread() {
		new Thread(new CountdownTask(this)).start();
	}
}
