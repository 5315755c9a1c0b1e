/*
 * Presents six amount choices on a TV screen and opens a web payment page for the chosen one.
 * onCreate binds the six views and routes their clicks to onClick, which maps each view to a price
 * key from "p1" to "p6" and passes it to startPayment. startPayment builds a query URL from the
 * device id, app id, market channel, the key and a timestamp. It appends a token derived from
 * those fields and hands the URL to AlipayWebviewActivity in the "url" extra.
 */
package com.ixnonex.tvpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixnonex.tvpay.R;
import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.tvpay.utils.ApiUrls;
import com.ixnonex.tvpay.utils.DeviceInfo;

import java.util.Date;

public class AlipaySelAmountActivity extends Activity implements View.OnClickListener{
	final String tag = "AlipaySelAmountActivity";

	TextView alipayAmt10Button  = null;
	TextView alipayAmt30Button  = null;
	TextView alipayAmt50Button  = null;
	TextView alipayAmt100Button = null;
	TextView alipayAmt500Button = null;
	TextView alipayAmt1000Button = null;

	private String pendingToken = null;
	
	public void startPayment(String amtKey) {
		String url = ApiUrls.getAlipayUrl();

		IxnoNexCommon yj = IxnoNexCommon.getInstance();
		String channel = yj.getMarketChannel();
		final String did = DeviceInfo.getDeviceId3(this);
		String appId = String.valueOf(yj.getAppId());
		// The current time in milliseconds, so two taps give different URLs even for the same
		// amount.
		String rand = String.valueOf((new Date()).getTime());

		url += "?did=" + did + "&appid=" + appId + "&channel=" + channel
				+ "&ptype=" + amtKey + "&rand=" + rand;

		// The token input joins did, appId, channel and amtKey with no separators, in query order;
		// for example "abc", "7", "tv" and "p2" give "abc7tvp2".
		String unsignedToken = did + appId + channel + amtKey;
		String token = unsignedToken;

		// The token sent is whatever dontTouchMePlease returns for that joined string.
		if (yj != null)
			token = yj.dontTouchMePlease(unsignedToken);

		url += "&token=" + token;

		Intent intent = new Intent(this, AlipayWebviewActivity.class);
		intent.putExtra("url", url);

		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		// Views are compared by identity with the fields set in onCreate; a click from any other
		// view does nothing.
		if( v == alipayAmt10Button ) {
			startPayment("p1");
		} else if( v == alipayAmt30Button ) {
			startPayment("p2");
		} else if( v == alipayAmt50Button ) {
			startPayment("p3");
		} else if( v == alipayAmt100Button ) {
			startPayment("p4");
		} else if( v == alipayAmt500Button ) {
			startPayment("p5");
		} else if( v == alipayAmt1000Button ) {
			startPayment("p6");
		}
		
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipayselamount);

		alipayAmt10Button   = (TextView) this.findViewById(R.id.youjoytvpay_btn_alipay_amt10);
		alipayAmt30Button   = (TextView) this.findViewById(R.id.youjoytvpay_btn_alipay_amt30);
		alipayAmt50Button   = (TextView) this.findViewById(R.id.youjoytvpay_btn_alipay_amt50);
		alipayAmt100Button  = (TextView) this.findViewById(R.id.youjoytvpay_btn_alipay_amt100);
		alipayAmt500Button  = (TextView) this.findViewById(R.id.youjoytvpay_btn_alipay_amt500);
		alipayAmt1000Button = (TextView) this.findViewById(R.id.youjoytvpay_btn_alipay_amt1000);
		
		// the 10 button gets the initial focus
		alipayAmt10Button.requestFocus();
		
		// All six views share this activity as listener, so onClick must tell them apart.
		alipayAmt10Button.setOnClickListener(this);
		alipayAmt30Button.setOnClickListener(this);
		alipayAmt50Button.setOnClickListener(this);
		alipayAmt100Button.setOnClickListener(this);
		alipayAmt500Button.setOnClickListener(this);
		alipayAmt1000Button.setOnClickListener(this);
		
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the selector; other keys return false without calling the superclass, so the
        // Activity's own key handling does not run for them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
	
}
