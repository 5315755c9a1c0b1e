/*
 * Submits a prepaid card's type, number, password and value for deposit on a background thread,
 * and passes the server's answer to a CardPaymentActivity. submitCard gathers the device id, app
 * id and channel from the shared IxnoNexCommon and posts them with the card fields and a token. It
 * publishes a status and body pair, which onProgressUpdate relays on the UI thread through
 * deliverProgress to onSubmitResponse. Nothing is relayed while no activity has been set.
 */
package com.ixnonex.tvpay.helperclass;

import android.os.AsyncTask;
import android.webkit.URLUtil;

import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.tvpay.activity.CardPaymentActivity;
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

public class CardSubmitter extends AsyncTask<String, String, Boolean>{

	static final String tag = "CardSubmitter";
	
	private CardPaymentActivity paymentActivity = null;
	
	private String cardType = null;
	private String cardNo = null;
	private String cardPass = null;
	private String cardValue = null;
	
	@Override
	protected void onPreExecute() {
	}

	/**
	 * 提交充值卡信息
	 */
	protected Boolean submitCard(String... params) {
		
		// params must hold at least four items, in the order type, number, password, value; any
		// extra items are ignored.
		this.cardType = params[0];
		this.cardNo = params[1];
		this.cardPass = params[2];
		this.cardValue = params[3];
		
		String card_deposit_url = ApiUrls.getCardDepositUrl();
		if(URLUtil.isNetworkUrl(card_deposit_url)){
		    // The device id, app id and channel are read from the shared instance each time a
		    // submit runs.
		    IxnoNexCommon common = IxnoNexCommon.getInstance();
		    String deviceId = DeviceInfo.getDeviceId3(common.getCurrentActivity());
		    String appId = String.valueOf(common.getAppId());
		    String channel = common.getMarketChannel();
					
			HttpPost postReq= new HttpPost(card_deposit_url);
			List<NameValuePair> requestPairs = new ArrayList<NameValuePair>();
			requestPairs.add(new BasicNameValuePair("did", deviceId));
			requestPairs.add(new BasicNameValuePair("appid", appId));
			requestPairs.add(new BasicNameValuePair("channel", channel));			
			requestPairs.add(new BasicNameValuePair("cardtype", this.cardType));
			requestPairs.add(new BasicNameValuePair("cardvalue", this.cardValue));
			requestPairs.add(new BasicNameValuePair("cardno", this.cardNo));
			requestPairs.add(new BasicNameValuePair("cardpass", this.cardPass));
			
			// The token source joins the values in its own order (app id, channel, device id,
			// type, value, number, password), which differs from the order of the form fields;
			// with app id 7 and channel c, it begins "7c" followed by the device id.
			String combine_str = new StringBuilder(appId)
					.append(channel)
					.append(deviceId)
					.append(this.cardType)
					.append(this.cardValue)
					.append(this.cardNo)
					.append(this.cardPass).toString();
			if(common != null){
				// The token sent is this joined string passed through dontTouchMePlease.
				combine_str = common.dontTouchMePlease(combine_str);
			}
			requestPairs.add(new BasicNameValuePair("token", combine_str));
			
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				postReq.setEntity(new UrlEncodedFormEntity(requestPairs, HTTP.UTF_8));
				HttpResponse httpResponse = httpClient.execute(postReq);
				// A non-200 reply publishes "fail" with an empty body and still returns true; only
				// an exception returns false.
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
				// Releases the client's connections on every path, including the returns inside
				// the catch blocks.
				httpClient.getConnectionManager().shutdown();
			}
		}
		
		return true;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return this.submitCard(params);
	}
	
	protected void deliverProgress(String... progress) {
		super.onProgressUpdate(progress);

		if (paymentActivity != null) {
			String status = progress[0];
			String resp = progress[1];

			Boolean isOK = false;
			// isOK is true only for the "ok" status, so a 200 reply with body B calls
			// onSubmitResponse(true, B).
			if (status == "ok") {
				isOK = true;
			} else if (status == "failed") {
				isOK = false;
			}

			paymentActivity.onSubmitResponse(isOK, resp);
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
	
	protected void deliverResult(Boolean result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.deliverResult(result);
	}

	public void setPaymentActivity(CardPaymentActivity paymenttActivity) {
		this.paymentActivity = paymenttActivity;
	}
}
