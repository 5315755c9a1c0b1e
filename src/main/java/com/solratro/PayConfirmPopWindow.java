/*
 * Payment confirmation popup for a market item that either starts a payment or opens the recharge
 * gateway. The constructor captures the item's name and price along with the caller's mode, count
 * and extra payload. createPopup builds the views and fills them according to that mode. onClick
 * and onKey then act on the confirm and cancel buttons, with keys routed through performClick so
 * both inputs share one outcome.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.PressFeedbackTouchListener;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.entity.help.FeedbackManager;
import com.lanveria.entity.market.sina.SinaMarketManager;
import com.lanveria.message.UserInfo;
import com.lanveria.php.pojo.GoodsItem;
import com.ixnonex.tvpay.IxnoNexCommon;

import java.math.BigDecimal;

/**
 * 支付信息确认框
 * 
 */
public class PayConfirmPopWindow extends BasePopupWindow {
	
	private TextView tipView,productNameView,amountView,countView;
	private Button confirmButton,cancelButton;
	private String productName,productPrice;
	/**
	 * tag picks the mode: TYPE_BUY asks to buy, and any other value gets the not-enough-coins
	 * layout, where count is printed after the current-coins label.
	 */
	private int amount,count,tag,pendingIndex;
	public static final int TYPE_BUY = 0,TYPE_CONFIRM = 1;
	private String payExtra;
	private FeedbackManager helper;
	private SinaMarketManager sinaShare;
	private LanveriaActivity activity;

	public PayConfirmPopWindow(LanveriaActivity a,int tag,int count, GoodsItem goodsItem,String payExtra) {
		super(a);
		activity = a;
		productName = goodsItem.name;
		// The cast narrows the price to int, and that value serves as both the displayed cost and
		// the payment amount.
		amount = (int)goodsItem.price;
		// productPrice holds the item's quantity as text, e.g. a quantity of 3 gives "3".
		productPrice = new StringBuilder().append(goodsItem.quantity).toString();
		this.tag = tag;
		this.payExtra = payExtra;
		this.count = count;
		sinaShare = new SinaMarketManager(activity);
	}

	@Override
	public PopupWindow createPopup() {
		View contentView = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pay_confirm_popup, null, false);
		contentView.setFocusableInTouchMode(true);
		// Size comes from DisplayUtils scaling of 656 by 436; false makes the window itself
		// non-focusable.
		PopupWindow window = new PopupWindow(contentView, DisplayUtils.scaleWidth(656), DisplayUtils.scaleHeight(436), false);
        window.update();
        confirmButton = (Button) contentView.findViewById(R.id.button_yes);
        cancelButton = (Button) contentView.findViewById(R.id.button_no);
        tipView     = (TextView) contentView.findViewById(R.id.paycomfirm_tip);
		productNameView = (TextView)contentView.findViewById(R.id.paycomfirm_name);
		amountView = (TextView)contentView.findViewById(R.id.paycomfirm_amount);
		countView = (TextView)contentView.findViewById(R.id.paycomfirm_count);
    	confirmButton.setOnTouchListener(PressFeedbackTouchListener.getInstance());
    	cancelButton.setOnTouchListener(PressFeedbackTouchListener.getInstance());
    	confirmButton.setOnClickListener(this);
    	cancelButton.setOnClickListener(this);
        bindKeyListener(contentView);
		contentView.setFocusableInTouchMode(true);
		productNameView.setText(activity.getString(R.string.market_buy_product)+productName);
		amountView.setText(activity.getString(R.string.market_use_le_coins)+amount);
		// Buy mode hides the count line and labels confirm as submit; otherwise confirm becomes a
		// recharge button and the count line is shown.
		if(tag == TYPE_BUY){
			tipView.setText(R.string.market_buy_confirm_tips);
			confirmButton.setText(R.string.submit);
			countView.setVisibility(View.GONE);
		}else{
			tipView.setText(R.string.market_buy_less_money_tips);
			confirmButton.setText(R.string.recharge_title);
			countView.setVisibility(View.VISIBLE);
			countView.setText(activity.getString(R.string.market_current_le_coins)+count);
		}
		return window;
	}

	@Override
	public void setupPopup() {

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.button_yes:
				if(tag == TYPE_BUY){
					String ext = payExtra;
					// fromOther joins the user id and amount with a bar, e.g. id 1001 and amount
					// 60 give "1001|60"; payExtra goes through unchanged as ext.
					String fromOther = new StringBuilder().append(UserInfo.getInstance().getMid()).append("|").append(amount).toString();
					IxnoNexCommon.getInstance().pay(BigDecimal.valueOf(amount), ext, fromOther);
				}else{
					// The popup stays open on both confirm paths; only cancel closes it.
					IxnoNexCommon.getInstance().openGateway();
				}
				break;
			case R.id.button_no:
				close();
				break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        switch(keyCode){
	        // Back acts as cancel and closes the popup, ENTER and D-pad centre act as confirm, and
	        // each key-down still reaches the base handler.
	        case KeyEvent.KEYCODE_BACK:
	        	cancelButton.performClick();
	        	break;
	        case KeyEvent.KEYCODE_ENTER:
	        case KeyEvent.KEYCODE_DPAD_CENTER:
	        	confirmButton.performClick();
	        	break;
	        }
			return super.onKey(v, keyCode, event);
        }
		return false;
	}	

}
