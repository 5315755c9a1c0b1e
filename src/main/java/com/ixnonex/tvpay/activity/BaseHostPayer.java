/*
 * Extends the amount chooser with its own layout and a payment dispatch. onProductChosen stores
 * the chosen product with quantity 1 and reads the pay channel from the launching intent's
 * IXNONEX_PAY_CHANNEL extra. Only CHANNEL_WECHAT starts an activity, WechatPayActivity with the
 * product as an extra. Any other value, including the -1 default, starts nothing. Back goes
 * through exitPayer, which calls pullBalance on the shared IxnoNexCommon instance before
 * finishing.
 */
package com.ixnonex.tvpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixnonex.tvpay.Constants;
import com.ixnonex.tvpay.Constants.ProductItem;
import com.ixnonex.tvpay.R;
import com.ixnonex.tvpay.IxnoNexCommon;

public class BaseHostPayer extends AmountChooserActivity {
	protected static final String  TAG = "ThirdPayer";
	public static final String PRICE_EXTRA_KEY 		= "third_payment_price";
	public static final String QUANTITY_EXTRA_KEY 	= "third_payment_quantity";
	public static final String CHANNEL_EXTRA_KEY  	= "IXNONEX_PAY_CHANNEL";

	public static final int CHANNEL_ALIPAY 			= 100;
	public static final int CHANNEL_WECHAT 			= 200;

	protected static final boolean DEBUG = Constants.DEBUG;

	private ProductItem selectedProduct;
	private int quantity;
	
	private void showToast(final String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onProductChosen(ProductItem selectedProduct2) {
		super.onProductChosen(selectedProduct2);
		
		this.selectedProduct = selectedProduct2;
		this.quantity = 1;

		boolean isOffline = Constants.DEBUG;

		// -1 is returned when the extra is absent and matches no case, so nothing is launched.
		int channel = getIntent().getIntExtra(CHANNEL_EXTRA_KEY, -1);
		Intent newIntent = null;

		switch (channel) {
			case CHANNEL_WECHAT: {
				newIntent = new Intent(this, WechatPayActivity.class);
				// The product goes in as an extra under this exact key, so the receiving activity
				// must read it with the same spelling.
				newIntent.putExtra("IXNONEX_PORODUCT_ID", selectedProduct2);
			} break;

			default:
				break;
		}
		
		if (null != newIntent) {
			startActivity(newIntent);
		}
	}
	
	/**
	 * Empty hook run at the end of onCreate, after the inherited code has wired the amount views.
	 */
	protected void onPayerCreated(Activity activity) {
		
	}

	/**
	 * Runs on Back; pullBalance is called before finish so it happens while this activity is still
	 * alive.
	 */
	protected void exitPayer(Activity activity) {
		IxnoNexCommon.getInstance().pullBalance();
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onPayerCreated(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPayer(this);
			return true;
		}
		return false;
	}

	/**
	 * This layout must still contain the six amount ids that the inherited onCreate looks up.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_letv_payment;
	}
}
