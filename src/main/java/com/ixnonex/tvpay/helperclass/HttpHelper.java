/*
 * Sends a blocking form POST and returns the response body as a string. Each call opens a new
 * client and shuts it down afterwards, so callers need no cleanup of their own. Callers must run
 * it off the main thread.
 */
package com.ixnonex.tvpay.helperclass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

	/**
	 * Posts the params as a UTF-8 form and blocks until the answer. Returns the body on 200, or
	 * null on any failure.
	 */
	public static String request(String url, HashMap<String, String> params) {
		HttpPost postReq = new HttpPost(url);
		List<NameValuePair> requestPairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			requestPairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}

		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			postReq.setEntity(new UrlEncodedFormEntity(requestPairs, HTTP.UTF_8));
			HttpResponse httpResponse = httpClient.execute(postReq);
			// Any other status, such as 404 or 500, skips reading the body and falls through to
			// the null return.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection manager is shut down in finally, so the connection is released on
			// every path: the 200 return, a non-200 fall-through and an exception.
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}
}
