/*
 * Sends a payment request for an order to the server on a background thread and reports the
 * outcome to IxnoNexCommon.onPayResult. requestPay takes the amount, order id and payload, adds
 * the device id, app id and channel from the shared instance, and derives a token with
 * dontTouchMePlease before posting all fields. The reply travels as a status and body pair through
 * publishProgress and onProgressUpdate to deliverProgress, which adds the stored order id and
 * amount before calling onPayResult.
 */
package com.ixnonex.tvpay.helperclass;

import android.os.AsyncTask;
import android.webkit.URLUtil;

import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.tvpay.utils.ApiUrls;
import com.ixnonex.tvpay.utils.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class PayRequestor extends AsyncTask<String, String, Boolean> {

	static final String tag = "PayRequestor";
	
	private IxnoNexCommon common = null;
	
	private String amount = null;
	private String orderId = null;
	private String payload = null;
	
	@Override
	protected void onPreExecute() {
	}

	/**
	 * 向服务器请求支付
	 */
	protected Boolean requestPay(String... params) {
		// Stored in a field so deliverProgress can use it on the UI thread; it is dereferenced
		// below, so it must not be null when the URL is a network URL.
		this.common = IxnoNexCommon.getInstance();
		
		// params must hold at least three items, in the order amount, order id, payload; amount
		// and orderId are kept because the result callback needs them.
		this.amount = params[0];
		this.orderId = params[1];
		this.payload = params[2];
		String pay_request_url = ApiUrls.getConsumeUrl();
		if(URLUtil.isNetworkUrl(pay_request_url)){
			String deviceId = DeviceInfo.getDeviceId3(this.common.getCurrentActivity());
			String appId = String.valueOf(this.common.getAppId());
			String channel = this.common.getMarketChannel();
			
			HttpPost postReq= new HttpPost(pay_request_url);
			List<NameValuePair> requestPairs = new ArrayList<NameValuePair>();
			requestPairs.add(new BasicNameValuePair("did", deviceId));
			requestPairs.add(new BasicNameValuePair("appid", appId));
			requestPairs.add(new BasicNameValuePair("channel", channel));			
			requestPairs.add(new BasicNameValuePair("orderid", this.orderId));
			requestPairs.add(new BasicNameValuePair("amount", this.amount));
			requestPairs.add(new BasicNameValuePair("payload", this.payload));
			
			// The token source joins app id, channel, device id, order id, amount and payload in
			// that order, which is not the form field order; with app id 7, channel c, device d,
			// order 42, amount 100 and payload p, it is "7cd42100p".
			String combine_str = new StringBuilder(appId)
					.append(channel)
					.append(deviceId)
					.append(orderId)
					.append(amount)
					.append(payload).toString();
			if(this.common != null){
				combine_str = this.common.dontTouchMePlease(combine_str);
			}
			requestPairs.add(new BasicNameValuePair("token", combine_str));
			
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				postReq.setEntity(new UrlEncodedFormEntity(requestPairs, HTTP.UTF_8));
				HttpResponse httpResponse = httpClient.execute(postReq);
				// A non-200 reply publishes "fail" and still returns true; only an exception
				// returns false.
				if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
					String resp = EntityUtils.toString(httpResponse.getEntity());
					publishProgress("ok", resp);
				}else{
					publishProgress("fail", "");
				}
			} catch(ClientProtocolException e){
				e.printStackTrace();
				publishProgress("fail", "");
				return false;
			} catch(IOException e){
				e.printStackTrace();
				publishProgress("fail", "");
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				publishProgress("fail", "");
				return false;
			} finally {
				// Releases the client's connections on every path.
				httpClient.getConnectionManager().shutdown();
			}
		}
		
		return true;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return this.requestPay(params);
	}
	
	protected void deliverProgress(String... progress) {
		super.onProgressUpdate(progress);

		if (this.common != null) {
			String status = progress[0];
			String resp = progress[1];

			Boolean isOK = false;
			// isOK is true only for "ok"; a failure calls onPayResult(false, "", orderId, amount)
			// with the values stored when the request began.
			if (status == "ok") {
				isOK = true;
			} else if (status == "failed") {
				isOK = false;
			}
			this.common.onPayResult(isOK, resp, this.orderId, this.amount);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		this.deliverProgress(values);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	protected void deliverResult(Boolean result){
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.deliverResult(result);
	}

}
