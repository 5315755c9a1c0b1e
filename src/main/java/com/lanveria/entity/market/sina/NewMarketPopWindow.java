/*
 * Market screen that loads the goods list into a grid, shows the player's money and coin balance,
 * and hands payment to the IxnoNex gateway. onCreate registers the activity as the gateway's
 * PayCallback before init and pullBalance, so pay results and balance updates arrive here; a
 * successful payment opens a dialog and refreshes user info, a failed one shows a toast. D-pad up
 * and down move focus between the grid and the pay button, tracked in focusOnPayButton. queryOrder
 * asks the PHP API for an order id and keeps it only when RET is zero.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.simpletexascn.tv.R;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.ClickFilter;
import com.lanveria.common.CommonConfig;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.utils.CacheInfo;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.UserInfoRefresher;
import com.lanveria.login.lanveria.EnterGameActivity;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpApi;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;
import com.lanveria.php.pojo.GoodsListResponse;
import com.lanveria.php.pojo.GoodsItem;
import com.solratro.AlertPopWindow;
import com.ixnonex.tvpay.PayCallback;
import com.ixnonex.tvpay.IxnoNexCommon;

import java.math.BigDecimal;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class NewMarketPopWindow extends LanveriaActivity implements
		View.OnClickListener, PayCallback {

	ProductAdapter orderHelper;

	GridView itemGrid;

	TextView titleText;

	TextView moneyText;

	private TextView coinText;

	private RelativeLayout backButton;

	private RelativeLayout payButton;

	SinaMarketManager adapter;

	List products;

	/**
	 * Coin balance reported by the gateway, truncated to whole coins.
	 */
	int coins;

	private int requestCode = 1001;

	/**
	 * True while D-pad focus sits on the pay button; Enter and D-pad center click pay only in that
	 * state.
	 */
	private boolean focusOnPayButton = false;

	public void showProgressThenPay(int type, int count, GoodsItem item,
			int index) {
		// Wraps the purchase parameters in a BuyProductTask and runs it through TaskExecutor with
		// the loading text shown.
		BackgroundTask r = new BuyProductTask(this, type, count, item, index);
		TaskExecutor.runSyncTask(this, getString(R.string.loading), false, r);
	}

	@Override
	public void onPayResult(Boolean result, int oid, String orderNo, String substr,
			String curPrice) {
		Log.i("good", "支付结果：" + result + "," + oid + "," + orderNo + ","
				+ substr + "," + curPrice);
		// On success a confirmation dialog opens and user info is reloaded with PopWindowCallback;
		// any other result only shows the buy error toast.
		if (result) {
			showDialogAt(652, new AlertPopWindow(this));
			UserInfoRefresher.refreshUserInfo(this,
					new PopWindowCallback(this));
		} else {
			LanveriaApp.getInstance().showToast(getString(R.string.buyError));
		}
	}

	@Override
	public void onBalanceUpdated(BigDecimal balance) {
		// intValue drops the fraction, so a balance of 12.9 shows as 12.
		coins = balance.intValue();
		coinText.setText(new StringBuilder().append(coins).toString());
	}

	@Override
	public void onNotReady() {
		Log.i("good", "初始化失败");
	}

	@Override
	public void onBalanceLoaded() {
		Log.i("good", "初始化成功");
	}

	@Override
	public void onClick(View v) {
		// Clicks that ClickFilter reports as repeated are dropped before dispatch, so one press
		// does not open the gateway twice.
		if (ClickFilter.isRepeatedClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_pay:
			IxnoNexCommon.getInstance().openGateway();
			break;

		case R.id.btn_back:
			back();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sina_market_pop_window);
		adapter = new SinaMarketManager(this);

		// The flag defaults to true, so on the first open the cached goods list is removed and the
		// flag cleared; later opens keep the cache.
		if (PrefCache.getBooleanObject("is_market_new_data_loading", Boolean.valueOf(true))) {
			PrefCache.removePojo(GoodsListResponse.class);
			PrefCache.putBoolean("is_market_new_data_loading", false);
		}

		// The callback is set before init and pullBalance so their results reach this activity.
		IxnoNexCommon.getInstance().setCallback(this);
		IxnoNexCommon.getInstance().init(requestCode,
				getString(R.string.dishubaojiayouxiwang),
				IxnoNexCommon.ALT_MODE, String.valueOf(EnterGameActivity.appId),
				this);
		IxnoNexCommon.getInstance().pullBalance();

		itemGrid = (GridView) findViewById(R.id.gridview);
		titleText = (TextView) findViewById(R.id.coin_purchase_txt);
		moneyText = (TextView) findViewById(R.id.current_money_value);
		coinText = (TextView) findViewById(R.id.ncoin_value);
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		payButton = (RelativeLayout) findViewById(R.id.btn_pay);

		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);

		// 设置账户余额
		moneyText.setText("$"
				+ CommonConfig.formatNumberWithCommas(UserInfo.getInstance()
						.getMmoney()));

		CacheInfo cacheInfo = new CacheInfo();
		// Loads the goods list with forceRefresh set, handing the result to MarketTabLoader.
		cacheInfo.forceRefresh = true;
		PrefCache.loadPojoWithCallback(GoodsListResponse.class, cacheInfo,
				new MarketTabLoader(this, 0));

		itemGrid.setOnItemClickListener(new MarketItemClickListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (focusOnPayButton) {
				payButton.performClick();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// Moving up takes focus off the grid and makes it unclickable so Enter goes to the pay
			// button, which gets the focus background.
			focusOnPayButton = true;
			itemGrid.clearFocus();
			itemGrid.setClickable(false);
			itemGrid.setFocusable(false);
			payButton.requestFocus();
			payButton.setBackgroundResource(R.drawable.btn_recharge_focus);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// Moving down reverses that and reloads the goods list with forceRefresh, as onCreate
			// does.
			focusOnPayButton = false;
			payButton.setBackgroundDrawable(null);
			itemGrid.setClickable(true);
			itemGrid.setFocusable(true);
			CacheInfo cacheInfo = new CacheInfo();
			cacheInfo.forceRefresh = true;
			PrefCache.loadPojoWithCallback(GoodsListResponse.class, cacheInfo,
					new MarketTabLoader(this, 0));
			break;
		}
		// Every key is still passed to the superclass, including the ones handled above.
		return super.onKeyDown(keyCode, event);
	}

	public String[] queryOrder(PhpRequest request, int index) {

		String[] order = null;

		String response = null;
		
		// TreeMap keeps the request parameters sorted by key.
		TreeMap params = new TreeMap();
		params.put("sitemid", UserInfo.getInstance().getSitemid());
		params.put("id", index);

		// 获取订单id
		String data = PhpApi.createPaymentOrderWithoutRequestTo(params , index+"");

		JSONObject obj = JsonHelper.parseObject(data);

		if (obj != null) {
			// Index 0 holds ORDER and index 1 holds RET; a RET that DisplayUtils.getInt reads as 0
			// keeps the array, while any other value such as 3 gives null, as does unparsable
			// JSON.
			order = new String[2];
			order[0] = obj.optString("ORDER");
			order[1] = obj.optString("RET");

			int iRet = DisplayUtils.getInt(order[1]);
			if (iRet != 0) {// 订单生成失败
				order = null;
			}
			Log.d("MarketManagerSina", "order[1] RET:" + obj.optString("RET"));

		}

		return order;
	}
}
