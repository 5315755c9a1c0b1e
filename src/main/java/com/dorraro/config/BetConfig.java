/*
 * Computes bet sizes and button labels for a betting panel from a stored balance and reserve plus
 * room values read from RoomStateManager. setBalance and setReserve must run before getBetAmount,
 * getBetLevel or isBetLocked, since those read the static fields. The three share one tier choice
 * (balance-based, reserve-based or blind-based), and getBetAmount records it in betMode.
 * formatBetAmount turns a bet option into display text, and roundToChip snaps the balance- and
 * reserve-based amounts to a multiple of twice the small blind. Instances only hold the localized
 * label rows and the all-in tip template.
 */
package com.dorraro.config;

import com.lanveria.simpletexascn.tv.R;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.login.LoginMethod;
import com.dorraro.message.RoomStateManager;

public class BetConfig{
	/**
	 * balance and reserve are static, so every BetConfig and every static method sees the last
	 * values set.
	 */
	private static long balance;
    private static long reserve;
    /**
     * Set by getBetAmount to the tier it used (1, 2 or 3); stays -1 until the first call with an
     * option from 1 to 3.
     */
    public static int betMode = -1;
	private String [][] betLabels;
	/**
	 * Read by getTipText in landscape to fill the {add} placeholder of the template.
	 */
	public static long addAmount;
	private String allInTemplate;
	/**
	 * Sets white anti-aliased text whose size depends on orientation and login method: portrait
	 * sizes run from 13 to 16 scaled units and landscape sizes from 16 to 20.
	 */
	public void setPaint(Paint paint){
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		if(LanveriaApp.getInstance().isPortraitOrientation()){
			switch(LanveriaApp.getLoginMethod()){
			case FB_EN:
			case FB_TL:
			case FB_ID:
				paint.setTextSize(DisplayUtils.scaleSize(15));
				break;
			case FB_PT:
			case FB_FR:
				paint.setTextSize(DisplayUtils.scaleSize(14));
				break;
			case FB_DE:
				paint.setTextSize(DisplayUtils.scaleFloatSize(13.0F));
				break;
			default:
				paint.setTextSize(DisplayUtils.scaleSize(16));
				break;
			}
		}
		else{
			switch(LanveriaApp.getLoginMethod()){
			case FB_EN:
			case FB_TL:
			case FB_ID:
			case FB_PT:
			case FB_FR:
				paint.setTextSize(DisplayUtils.scaleSize(16));
				break;
			case FB_DE:
				paint.setTextSize(DisplayUtils.scaleFloatSize(17.0F));
				break;
			default:
				paint.setTextSize(DisplayUtils.scaleSize(20));
				break;
			}
		}
	}
	public BetConfig(){
		Resources res = LanveriaApp.getInstance().getResources();
		// Rows are picked by the mode passed to getBetLabels. Row 6 is returned only for mode 0
		// while getAmountToCall() is above 0.
		betLabels = new String[][]{
				{res.getString(R.string.Fight_ultimate),res.getString(R.string.Fight_high),res.getString(R.string.Fight_long)},
				{res.getString(R.string.Fight_2long),res.getString(R.string.Fight_call),res.getString(R.string.Fight_short)},
				{res.getString(R.string.Fight_2long),res.getString(R.string.Fight_bet),res.getString(R.string.Fight_short)},
				{res.getString(R.string.Fight_2long),res.getString(R.string.Fight_follow),""},
				{res.getString(R.string.Fight_2long),res.getString(R.string.Fight_call),res.getString(R.string.Fight_follow)},
				{res.getString(R.string.Fight_2long),res.getString(R.string.Fight_call),""},
				{res.getString(R.string.Fight_ultimate),res.getString(R.string.Fight_call),res.getString(R.string.Fight_long)}
		};
		// The template is chosen once, at construction; getTipText checks the orientation again
		// each time it is called.
		if(LanveriaApp.getInstance().isLandscapeOrientation()){
			allInTemplate = res.getString(R.string.Fight_all_in);
		}else{
			allInTemplate = res.getString(R.string.Fight_allin_tip);
		}
		
	}
	public static void setBalance(long a){
		balance = a;
	}
	public static void setReserve(long a){
		reserve = a;
	}
	
	public static long getBalance() {
		return balance;
	}
	public static long getReserve() {
		return reserve;
	}
	/**
	 * Uses the same tier test as getBetAmount but leaves betMode alone. With balance 1,000 and
	 * small blind 10, a third rounds to 340, so the level is 1 whenever min raise is below 340;
	 * otherwise it is 2 if a reserve is set, else 3.
	 */
	public static int getBetLevel(){
		int result = 0;
		if(BetConfig.roundToChip(balance / 3F) > RoomStateManager.getInstance().getMinRaise()){
			result = 1;
		}else if(reserve != 0){
			result = 2;
		}else{
			result = 3;
		}
		return result;
	}
	
	public String [] getBetLabels(int mode){
		// Clamping keeps the index in 0..5, so a negative mode reads like 0 and any mode above 5
		// reads row 5.
		if(mode < 0)
			mode = 0;
		if(mode > 5)
			mode = 5;
		if(mode == 0){
			return RoomStateManager.getInstance().getAmountToCall() > 0 ? betLabels[6] : betLabels[0];
		}else if(mode == 1){
			return betLabels[1];
		}else{
			return betLabels[mode];
		}
	}
	
	/**
	 * Truncates to whole units, so 1,999 gives 1K and 2,500,000 gives 2M; below 1,000, negatives
	 * included, the plain number is returned.
	 */
	public static String formatAmount(long amount){
		if(amount >= 1000 && amount < 1000000){
			return amount / 1000 + "K";
		}else if(amount >= 1000000 && amount < 1000000000){
			return amount / 1000000 + "M";
		}else if(amount >= 1000000000){
			return amount / 1000000000 + "B";
		}
		return amount + "";
	}
	
	/**
	 * True when the bet exceeds the given balance. Also true when the bet is below the room's min
	 * raise while a call amount is pending and min raise is under that balance, unless stake is 2
	 * and the call equals the bet. The balance argument is compared here, while getBetAmount sizes
	 * the bet from the stored balance.
	 */
	public static boolean isBetLocked(int optns, long balance){
		return (getBetAmount(optns) < RoomStateManager.getInstance().getMinRaise() && (RoomStateManager.getInstance().getStake() != 2 || RoomStateManager.getInstance().getCallAmount() != getBetAmount(optns)) &&
					 RoomStateManager.getInstance().getCallAmount() != 0 && RoomStateManager.getInstance().getMinRaise() < balance) ||
				getBetAmount(optns) > balance;
			
	}
	
	public static long getBetAmount(int option){
		if (option < 0) {
			option = 0;
		}
		if (option > 3) {
			option = 3;
		}
		// Option 0 yields the -1 sentinel that formatBetAmount shows as All-in, and betMode is
		// left unchanged.
		if(option == 0){
			return -1;
		}
		// With small blind 10 (multiples of 20) and balance 1,000, options 1..3 give 1,000, 660
		// (from 666.7) and 340 (from 333.3).
		long ratioBound = BetConfig.roundToChip(balance / 3F);
		if(ratioBound > RoomStateManager.getInstance().getMinRaise()){
			betMode = 1;
			switch(option){
			case 1:
				return BetConfig.roundToChip(balance);
			case 2:
				return BetConfig.roundToChip(2L * balance / 3F);
			case 3:
				return BetConfig.roundToChip(balance / 3F);
			}
		}else if(reserve != 0){
			// Reserve tier: with reserve 50 and small blind 10, options 1..3 give 400, 260 (from
			// 250) and 160 (from 150).
			betMode = 2;
			switch(option){
			case 1:
				return BetConfig.roundToChip(8L * reserve);
			case 2:
				return BetConfig.roundToChip(5L * reserve);
			case 3:
				return BetConfig.roundToChip(3L * reserve);
			}
		}else{
			// Blind tier, not rounded: small blind 10 gives 160, 100 and 60.
			betMode = 3;
			switch(option){
			case 1:
				return RoomStateManager.getInstance().getSmallBlind() * 16;
			case 2:
				return RoomStateManager.getInstance().getSmallBlind() * 10;
			case 3:
				return RoomStateManager.getInstance().getSmallBlind() * 6;
			}
		}
		return RoomStateManager.getInstance().getSmallBlind() * 2;
	}
	
	public static String formatBetAmount(int option){
		long amount = getBetAmount(option);
		if(amount == -1){
			return "All-in";
		}else if(LanveriaApp.getLoginMethod() == LoginMethod.SINA || LanveriaApp.getLoginMethod() == LoginMethod.FANTI){
			if(PrefCache.getBooleanObject("gamelocalzetip", false)){
				if(amount < 1000){
					return amount + "";
				}else if(amount >= 1000 && amount < 10 * 1000){
					return amount / 1000 + "千";
				}else if(amount >= 10 * 1000 && amount < 1000 * 10000){
					return amount / (10 * 1000) + "万";
				}else if(amount >= 1000 * 10000 && amount < 10000 * 10000){
					return amount / (10000 * 1000) + "千万";
				}else if(amount >= 10000 * 10000){
					return amount / (10000 * 10000) + "亿";
				}
			}if(amount >= 1000 && amount < 1000000){
				return amount % 1000 == 0 ? amount / 1000 + "K" : (amount + 0f) / 1000 + "K";
			}else if(amount >= 1000000){
				return amount % 1000000 == 0 ? amount / 1000000 + "M" : (amount + 0f) / 1000000 + "M";
			}
		}else{
			// Other logins follow the same K and M rules. There is no B unit here, so
			// 3,000,000,000 gives 3000M.
			if(amount >= 1000 && amount < 1000000){
				return amount % 1000 == 0 ? amount / 1000 + "K" : (amount + 0f) / 1000 + "K";
			}else if(amount >= 1000000){
				return amount % 1000000 == 0 ? amount / 1000000 + "M" : (amount + 0f) / 1000000 + "M";
			}
		}
		return amount + "";
	}
	
	/**
	 * Rounds half up to the nearest multiple of 2 × small blind. A non-multiple that rounds to 0
	 * or below becomes one multiple. With small blind 10, 333.3 gives 340, 5 gives 20 and 0 stays
	 * 0. The float input loses precision above 2^24.
	 */
	public static long roundToChip(float input){
		long betRound = 2L * RoomStateManager.getInstance().getSmallBlind();
		if (input % betRound == 0){
			return (long) input;
		}else {
			return ((long) ((input / betRound) + 0.5)) <= 0 ? betRound : (((long) ((input / betRound) + 0.5)) * betRound); 
		}
	}
	
	public String getTipText()
	{
		if(LanveriaApp.getInstance().isLandscapeOrientation()){
			return allInTemplate.replace("{add}", GameTextUtil.formatLarge(addAmount));
		}else{
			return allInTemplate;
		}
	}
}
