/*
 * Fetches the balance for this device from the server on a background thread and hands the reply
 * to IxnoNexCommon.onBalanceResult. pullBalance posts the device id with a token derived from it
 * and publishes a status and body pair. onProgressUpdate relays that pair on the UI thread through
 * deliverProgress. The IxnoNexCommon given to execute receives the result, while the device id
 * comes from the shared getInstance.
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

public class PullBalance extends AsyncTask<IxnoNexCommon, String,Boolean>{

	static final String tag = "PullBalance";
	
	private IxnoNexCommon common = null;
	
	@Override
	protected void onPreExecute() {
	}

	protected Boolean pullBalance(IxnoNexCommon... params) {
		// Kept for deliverProgress; when it is null, the request is still sent with the bare
		// device id as the token, but no result is passed on.
		this.common = params[0];
		
		String pull_balance_url = ApiUrls.getPullBalanceUrl();
		// For a URL that is not http or https, nothing is sent or published and true is returned.
		if(URLUtil.isNetworkUrl(pull_balance_url)){
			String deviceId = DeviceInfo.getDeviceId3(IxnoNexCommon.getInstance().getCurrentActivity());
			
			HttpPost postReq= new HttpPost(pull_balance_url);
			List<NameValuePair> requestPairs = new ArrayList<NameValuePair>();
			requestPairs.add(new BasicNameValuePair("did", deviceId));
			// The only value behind the token is the device id, passed through dontTouchMePlease.
			String combine_str = deviceId;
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
				this.publishProgress("fail", "");
				return false;
			} finally {
				// Releases the client's connections on every path.
				httpClient.getConnectionManager().shutdown();
			}
		}
		
		return true;
	}
	
	protected void deliverResult(Boolean result){
		super.onPostExecute(result);
	}

	@Override
	protected Boolean doInBackground(IxnoNexCommon... params) {
		return this.pullBalance(params);
	}
	
	@Override
	protected void onProgressUpdate(String... values) {
		this.deliverProgress(values);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.deliverResult(result);
	}
	
	protected void deliverProgress(String... progress) {
		super.onProgressUpdate(progress);

		if (common != null) {
			String status = progress[0];
			String resp = progress[1];

			Boolean isOK = false;
			// isOK is true only for "ok", so a failed pull calls onBalanceResult(false, "") and a
			// 200 reply with body B calls onBalanceResult(true, B).
			if (status == "ok") {
				isOK = true;
			} else if (status == "failed") {
				isOK = false;
			}
			common.onBalanceResult(isOK, resp);
		}
	}

}
