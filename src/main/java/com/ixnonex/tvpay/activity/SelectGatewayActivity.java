/*
 * Presents the payment-method choices and starts the screen that matches the one clicked. Four
 * TextViews share this activity as their click listener. onClick compares the clicked view by
 * identity to open the Alipay amount screen, the card-payment screen, the mobile QR screen or
 * BaseHostPayer. The back key pulls the balance before the activity closes.
 */
package com.ixnonex.tvpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixnonex.tvpay.R;
import com.ixnonex.tvpay.IxnoNexCommon;

/**
 * 支付网关选择页面
 *
 */
public class SelectGatewayActivity extends Activity implements View.OnClickListener
{
	TextView alipayButton = null;
	TextView wechatButton = null;
	TextView cardPayButton = null;
	TextView mobilePayButton = null;

	static final String tag = "SelectGatewayActivity";

	private void logScreenInfo() {
		// Logs the density values, the screen size in pixels and the declared layout width and
		// height of pay_image's parent; those layout values can be the negative MATCH_PARENT or
		// WRAP_CONTENT constants rather than pixels.
		View wr = (View)this.findViewById(R.id.pay_image).getParent();
		float density = getResources().getDisplayMetrics().densityDpi;
		float density2 = getResources().getDisplayMetrics().density;
		float width = getResources().getDisplayMetrics().widthPixels;
		float height = getResources().getDisplayMetrics().heightPixels;
		Log.d(tag, String.format("SelectGatewayActivity desity: %s, desity2: %s width: %s height: %s; imageview size: (%s, %s)",
				density, density2, width, height, wr.getLayoutParams().width, wr.getLayoutParams().height));
	}

	public void onClick(View v)
	{
		if(v == alipayButton)
		{
			openAlipay();
		}
		else if(v == cardPayButton)
		{
			openCardPay();
		}
		else if(v == mobilePayButton)
		{
			openMobilePay();
		}
		else if(v == wechatButton)
		{
			openWechat();
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectgateway);

		alipayButton = (TextView) findViewById(R.id.youjoytvpay_btn_alipay);
		wechatButton = (TextView) findViewById(R.id.youjoytvpay_btn_wechat);
		cardPayButton = (TextView) findViewById(R.id.youjoytvpay_btn_cardpay);
		mobilePayButton = (TextView) findViewById(R.id.youjoytvpay_btn_mobilepay);
		alipayButton.setOnClickListener(this);

		wechatButton.setOnClickListener(this);
		cardPayButton.setOnClickListener(this);
		mobilePayButton.setOnClickListener(this);

		// Initial focus on alipayButton gives key navigation a starting point on this screen.
		alipayButton.requestFocus();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		if ( keyCode == KeyEvent.KEYCODE_BACK )
		{
			// pullBalance runs before finish(), while this activity is still alive. Any other key
			// returns false without reaching super.onKeyDown, so this activity does not consume
			// it.
			IxnoNexCommon.getInstance().pullBalance();
			finish();
			result = true;
		}
		return result;
	}


	public void openMobilePay() {
		Intent intent = new Intent(SelectGatewayActivity.this, MobilePayActivity.class);
		startActivity(intent);
	}

	public void openAlipay() {
		Intent intent = new Intent(SelectGatewayActivity.this, AlipaySelAmountActivity.class);
		intent.putExtra("url", "");
		startActivity(intent);
	}

	public void openWechat() {
		Intent intent = new Intent(SelectGatewayActivity.this, BaseHostPayer.class);
		// BaseHostPayer receives channel 200 under the IXNONEX_PAY_CHANNEL extra.
		intent.putExtra("IXNONEX_PAY_CHANNEL", 200);
		startActivity(intent);
	}

	public void openCardPay() {
		Intent intent = new Intent(SelectGatewayActivity.this, CardPaymentActivity.class);
		startActivity(intent);
	}
}
