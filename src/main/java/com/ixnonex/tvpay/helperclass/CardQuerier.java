/*
 * Asks the server for the outcome of a card deposit, by request id, on a background thread, and
 * passes the answer to a CardPaymentActivity. queryCard may pause first, then posts the id with a
 * token derived from it. The outcome is published as a status and body pair, which
 * onProgressUpdate relays on the UI thread through deliverProgress to onQueryResponse. Nothing is
 * relayed while no activity has been set.
 */
package com.ixnonex.tvpay.helperclass;

import android.os.AsyncTask;
import android.webkit.URLUtil;

import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.tvpay.activity.CardPaymentActivity;
import com.ixnonex.tvpay.utils.ApiUrls;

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

public class CardQuerier extends AsyncTask<String, String, Boolean>{

	static final String tag = "CardQuerier";
	
	private String requestId = "";
	private String delayMarker = "";
	private CardPaymentActivity paymentActivity = null;
	
    private IxnoNexCommon common = IxnoNexCommon.getInstance();
	
	@Override
	protected void onPreExecute() {
	}

	/**
	 * 查询充值卡
	 */
	protected Boolean queryCard(String... params) {
		// params[0] is the request id and params[1] the delay marker; the marker must not be null,
		// since equals is called on it.
		this.requestId = params[0];
		this.delayMarker = params[1];
		
		// wait before querying when a delay marker is given
		if(!this.delayMarker.equals("")){
			try {
				// The pause is 3000 ms; an interruption only prints its trace and the query still
				// runs.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}			
		}
		
		String query_url = ApiUrls.getQueryCardDepositResultUrl();
		// For a URL that is not http or https, nothing is sent or published, yet the method still
		// returns true.
		if(URLUtil.isNetworkUrl(query_url)){		
			HttpPost postReq= new HttpPost(query_url);
			List<NameValuePair> requestPairs = new ArrayList<NameValuePair>();
			requestPairs.add(new BasicNameValuePair("requestid", this.requestId));
			String combine_str = this.requestId;
			if(this.common != null){
				// The token is the request id passed through dontTouchMePlease, or the bare id
				// when there is no common instance.
				combine_str = this.common.dontTouchMePlease(combine_str);
			}
			requestPairs.add(new BasicNameValuePair("token", combine_str));
			
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				postReq.setEntity(new UrlEncodedFormEntity(requestPairs, HTTP.UTF_8));
				HttpResponse httpResponse = httpClient.execute(postReq);
				// A non-200 reply publishes "fail" with an empty body but still returns true; only
				// an exception yields false.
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
				// Runs on every path, including the returns inside the catch blocks.
				httpClient.getConnectionManager().shutdown();
			}
		}
		
		return true;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return this.queryCard(params);
	}
	
	protected void deliverProgress(String... progress) {
		super.onProgressUpdate(progress);

		if (paymentActivity != null) {
			String status = progress[0];
			String resp = progress[1];

			Boolean isOK = false;
			// isOK is true only for "ok", and "fail" leaves it false, so a 200 reply with body B
			// calls onQueryResponse(true, B).
			if (status == "ok") {
				isOK = true;
			} else if (status == "failed") {
				isOK = false;
			}

			paymentActivity.onQueryResponse(isOK, resp);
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

	/**
	 * CardPaymentActivity
	 */
	public void setPaymentActivity(CardPaymentActivity paymenttActivity) {
		this.paymentActivity = paymenttActivity;
	}
	
}
