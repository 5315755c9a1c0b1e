/*
 * Process-wide SDK entry point that holds app credentials, the balance holder and the host's
 * PayCallback. init stores settings and starts a device report. login, register, pay and
 * openGateway answer onNotReady until onLoginResult sees code 0 and sets the initialized flag. The
 * reply handlers onLoginResult, onPayResult and onBalanceResult parse a JSON body, write the
 * shared AmountInfo and forward to the callback. Channel-specific work goes to the handler that
 * PayRouter picks.
 */
package com.ixnonex.tvpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnonex.tvpay.activity.SelectGatewayActivity;
import com.ixnonex.tvpay.helperclass.DeviceReporter;
import com.ixnonex.tvpay.helperclass.PayRequestor;
import com.ixnonex.tvpay.helperclass.PullBalance;
import com.ixnonex.tvpay.models.AmountInfo;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public final class IxnoNexCommon {

    static final String tag = "IxnoNexCommon";

    static {
        // Runs once when the class is first initialized and loads the native library behind
        // getToken and dontTouchMePlease, so a missing library fails the first use of the class.
        System.loadLibrary("youjoytv");
    }

    public final static int STATUS_CODE_0 = 0;
    public final static int STATUS_CODE_1 = 1;
    public final static int STATUS_CODE_2 = 2;
    public final static int STATUS_CODE_3 = 3;
    public final static int STATUS_CODE_4 = 4;
    public final static int STATUS_CODE_5 = 5;
    public final static int STATUS_CODE_6 = 6;
    public final static int STATUS_CODE_7 = 7;

    public static int DEFAULT_MODE = 1;
    public static int ALT_MODE = 2;

    /**
     * Singleton slot; release sets it back to null, after which getInstance builds a fresh object
     * with default fields.
     */
    static IxnoNexCommon instance = null;

    /**
     * Only a code-0 login reply sets this to true, and together with a non-null instance it gates
     * login, register, pay and openGateway.
     */
    private Boolean initialized = false;
    private int appId = 0;
    private String appKey = "";
    private String marketChannel = "default";
    private String channelName;
    private int payMode = DEFAULT_MODE;
    private Activity currentActivity = null;
    private PayCallback callback = null;  // SDK与用户界面间的回调函数
    /**
     * The first init creates this with a zero balance and flag true, and later init calls keep it;
     * the reply handlers and getBalance write or read it, so init must run before them.
     */
    private AmountInfo account = null;
    /**
     * Time of the last openGateway call that went through; repeat calls within 1500 ms of it are
     * dropped.
     */
    private long lastClickTime = 0;

    public native String getToken();
    public native String dontTouchMePlease(String obfuscatedStr);

    protected IxnoNexCommon() {

    }

    public static synchronized IxnoNexCommon getInstance() {
        if (instance == null) {
            instance = new IxnoNexCommon();
        }

        return instance;
    }

    /**
     * Overwrites credentials, pay mode, market channel and host activity, records the default
     * channel's name, then starts a DeviceReporter task with this instance. It does not set the
     * initialized flag; only a successful login reply does.
     */
    public synchronized void init(int appId, String appKey, int payMode, String ch, Activity activity) {
        this.appId = appId;
        this.appKey = appKey;
        this.payMode = payMode;
        currentActivity = activity;
        marketChannel = ch;

        Constants.PayChannel channel = PayRouter.getDefaultChannel();
        channelName = channel.name;

        if (account == null) account = new AmountInfo(new BigDecimal(0), true);

        DeviceReporter starter = new DeviceReporter();
        starter.execute(this);
    }

    // 登录界面
    public void login(Activity activity, LoginListener l) {
        // Until a successful login reply, the host only gets onNotReady and nothing is passed to
        // the channel handler.
        if (!isInitialized()) {
            if (callback != null)
                callback.onNotReady();

            return;
        }

        PaymentChannel ch = PayRouter.getChannelHandler();
        ch.login(activity, l);
    }

    // 注册界面
    public void register(Activity modalActivity, AccountListener l) {
        if (!isInitialized()) {
            if (callback != null) {
                callback.onNotReady();
            }

            return;
        }

        PaymentChannel ch = PayRouter.getChannelHandler();
        ch.register(modalActivity, l);
    }

    /**
     * Only one callback is held at a time; clearCallback removes it.
     */
    public void setCallback(PayCallback cb) {
        if (callback != cb) callback = cb;
    }

    public void clearCallback() {
        callback = null;
    }

    /**
     * A false result or a non-zero code is ignored silently. For
     * {"code":0,"data":{"balance":2.5,"guest":false}}, the balance becomes 2.5, the guest flag
     * false, and onBalanceUpdated then onBalanceLoaded fire. The flag is set before the data
     * object is read, so a code-0 reply missing balance or guest still marks the SDK ready without
     * notifying the callback.
     */
    public void onLoginResult(Boolean result, String data) {
        if (result) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.getInt("code") == 0) {
                    initialized = true;
                    JSONObject balance = jsonObject.getJSONObject("data");
                    // BigDecimal.valueOf goes through the double's string form, so 2.5 stays 2.5
                    // rather than a long binary expansion.
                    BigDecimal dec = BigDecimal.valueOf(balance.getDouble("balance"));
                    Boolean flag = balance.getBoolean("guest");
                    account.setAmount(dec);
                    account.setFlag(flag);

                    if (callback != null) {
                        callback.onBalanceUpdated(dec);
                        callback.onBalanceLoaded();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With a callback set, each call ends in exactly one onPayResult: success with queryid as txId
     * after onBalanceUpdated on code 0, failure with the server's code otherwise (code 3 gives
     * false, 3), and failure with STATUS_CODE_7 on a false result or unreadable JSON, including a
     * missing queryid.
     */
    public void onPayResult(Boolean result, String data, String orderId, String amount) {
        if (result) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int retCode = jsonObject.getInt("code");
                if (retCode == 0) {
                    JSONObject json = jsonObject.getJSONObject("data");
                    double b = json.getDouble("balance");
                    String queryId = json.getString("queryid");

                    BigDecimal dec = BigDecimal.valueOf(b);
                    account.setAmount(dec);
                    if (callback != null) {
                        callback.onBalanceUpdated(dec);
                        callback.onPayResult(true, retCode, orderId, amount, queryId);
                    }
                } else {
                    if (callback != null)
                        callback.onPayResult(false, retCode, orderId, amount, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onPayResult(false, STATUS_CODE_7, orderId, amount, null);
                }
            }
        } else {
            if (callback != null) {
                callback.onPayResult(false, STATUS_CODE_7, orderId, amount, null);
            }
        }
    }

    /**
     * 支付
     *
     * @param amount  待支付的金额
     * @param orderId 订单号
     */

    public void pay(BigDecimal amount, String orderId, String token) {
        if (!isInitialized()) {
            if (callback != null) {
                callback.onNotReady();
            }
            return;
        }

        String amountString = amount.toPlainString();
        PayRequestor requestor = new PayRequestor();
        requestor.execute(amountString, orderId, token);
    }

    /**
     * Code 0 stores and reports the new balance. A false result, a non-zero code or bad JSON
     * report zero to the callback and leave the stored balance unchanged.
     */
    public void onBalanceResult(Boolean result, String data) {
        if (result) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.getInt("code") == 0) {
                    JSONObject json = jsonObject.getJSONObject("data");
                    BigDecimal balance = BigDecimal.valueOf(json.getDouble("balance"));
                    account.setAmount(balance);

                    if (callback != null)
                        callback.onBalanceUpdated(balance);

                } else {
                    if (callback != null)
                        callback.onBalanceUpdated(BigDecimal.ZERO);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null)
                    callback.onBalanceUpdated(BigDecimal.ZERO);
            }
        } else {
            if (callback != null)
                callback.onBalanceUpdated(BigDecimal.ZERO);
        }
    }

    /**
     * Clears the singleton's key, activity and channel name and empties the slot, then releases
     * the channel handler with the application context.
     */
    public synchronized void release(Context context) {
        if (instance != null) {
            instance.appKey = null;
            instance.currentActivity = null;
            instance.channelName = null;
            instance = null;
        }

        PaymentChannel channel = PayRouter.getChannelHandler();
        channel.release(context.getApplicationContext());
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Boolean isInitialized() {
        // Checks the static slot, so an object kept after release reports false even if its own
        // flag is still true.
        return instance != null && initialized.booleanValue() ? true : false;
    }

    public AmountInfo getAccount() {
        return account;
    }

    public BigDecimal getBalance() {
        return account.getAmount();
    }

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getPayMode() {
        return payMode;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getMarketChannel() {
        return marketChannel;
    }

    // Fetch latest account balance
    public void pullBalance() {
        PullBalance balance = new PullBalance();
        balance.execute(this);
    }

    public void openGateway() {
        if (!isInitialized()) {
            if (Constants.DEBUG)
                Log.d("TVPAY_SDK", "SDK not initialized, listener is null? " + (callback == null));

            if (callback != null)
                callback.onNotReady();

            return;
        }

        // Calls at t=0 and t=1200 open one screen; a third at t=1600 is 1600 ms after the last
        // accepted one and opens another. The first call always passes because lastClickTime
        // starts at 0.
        long ts = System.currentTimeMillis();
        if ((ts - lastClickTime) < 1500) {
            return;
        }

        lastClickTime = ts;
        Intent intent = new Intent(currentActivity, SelectGatewayActivity.class);
        currentActivity.startActivity(intent);
    }
}
