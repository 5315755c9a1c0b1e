/*
 * Base screen for choosing one of six fixed amounts. onCreate inflates the layout given by
 * getLayoutId, wires the six amount views to onClick and focuses the first one. onClick turns the
 * clicked view's id into a ProductItem and hands it to onProductChosen, which is empty here so
 * subclasses can override it. A subclass may swap the layout through getLayoutId, but it must keep
 * all six ids, since onCreate uses each view without a null check.
 */
package com.ixnonex.tvpay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixnonex.tvpay.Constants.ProductItem;
import com.ixnonex.tvpay.R;

public class AmountChooserActivity extends Activity implements View.OnClickListener{

	/**
	 * Called on every click of a wired view; the argument is null when the id matched none of the
	 * six.
	 */
	protected void onProductChosen(ProductItem item) {}
	
	@Override
	public void onClick(View v) {
		// Stays null if no id matches, and onProductChosen is still called with it.
		ProductItem item = null;

		if (v.getId() == R.id.youjoytvpay_btn_alipay_amt10) {
			item = ProductItem.PRODUCT_PRICE_10;
		} else if (v.getId() == R.id.youjoytvpay_btn_alipay_amt30) {
			item = ProductItem.PRODUCT_PRICE_30;
		} else if (v.getId() == R.id.youjoytvpay_btn_alipay_amt50) {
			item = ProductItem.PRODUCT_PRICE_50;
		} else if (v.getId() == R.id.youjoytvpay_btn_alipay_amt100) {
			item = ProductItem.PRODUCT_PRICE_100;
		} else if (v.getId() == R.id.youjoytvpay_btn_alipay_amt500) {
			item = ProductItem.PRODUCT_PRICE_500;
		} else if (v.getId() == R.id.youjoytvpay_btn_alipay_amt1000) {
			item = ProductItem.PRODUCT_PRICE_1000;
		}
		onProductChosen(item);
	}

	/**
	 * Read by onCreate before any view lookup, so overriding it changes which layout the six ids
	 * are searched in.
	 */
	protected int getLayoutId() {
		return R.layout.activity_alipayselamount;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getLayoutId());
		final TextView btn10Amt = (TextView) findViewById(R.id.youjoytvpay_btn_alipay_amt10);
		final TextView btn30Amt = (TextView) findViewById(R.id.youjoytvpay_btn_alipay_amt30);
		final TextView btn50Amt = (TextView) findViewById(R.id.youjoytvpay_btn_alipay_amt50);
		final TextView btn100Amt = (TextView) findViewById(R.id.youjoytvpay_btn_alipay_amt100);
		final TextView btn500Amt = (TextView) findViewById(R.id.youjoytvpay_btn_alipay_amt500);
		final TextView btn1000Amt = (TextView) findViewById(R.id.youjoytvpay_btn_alipay_amt1000);

		// Focus starts on the first amount so remote D-pad navigation has a starting point.
		btn10Amt.requestFocus();

		btn10Amt.setOnClickListener(this);
		btn30Amt.setOnClickListener(this);
		btn50Amt.setOnClickListener(this);
		btn100Amt.setOnClickListener(this);
		btn500Amt.setOnClickListener(this);
		btn1000Amt.setOnClickListener(this);	
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes; other keys return false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
}
