package com.lanveria.php;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.protobuf.Message;
import com.lanveria.common.AppLogger;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.ServerSession;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Blocking client of the PHP API: the caller's parameters go out signed as the form field "api"
 * (or a protobuf message as the body), and the answer fills a PhpResponse. Callers run it from
 * their own background tasks.
 */
public class PhpRequest {

	/**
	 * 0 or CURRENT_TAG is CURRENT_URL; SENDFEETBACK_TAG and GETUSERPAYMENT_TAG pick their servers.
	 */
	private int mode = 0;
	private int retries = 0;
	private String url;
	private volatile HttpUriRequest current;
	private volatile boolean aborted = false;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Cancels the request in flight; its response gets code -5.
	 */
	public void abort() {
		aborted = true;
		HttpUriRequest request = current;
		if (request != null) {
			request.abort();
		}
	}

	private String getServerUrl() {
		if (mode == PHPCMDConstants.SENDFEETBACK_TAG) {
			return PHPCMDConstants.SENDFEETBACK_URL;
		}
		if (mode == PHPCMDConstants.GETUSERPAYMENT_TAG) {
			return PHPCMDConstants.GETUSERPAYMENT_URL;
		}
		return PHPCMDConstants.CURRENT_URL;
	}

	/**
	 * Calls method with params (nested TreeMaps allowed) and fills response: body, json and code.
	 * options are the per-call flags callers pass (true for login, prelogin and order creation);
	 * every call is sent the same way.
	 */
	public void execute(PhpResponse response, String method, TreeMap params, int timeout, boolean... options) {
		String serverUrl = getServerUrl();
		ServerSession.getInstance().setUrl(serverUrl);
		ServerSession.getInstance().setApi(PHPCMDConstants.CURRENT_API);
		String api = PhpRequestHelper.getInstance().signRequestJson(params, method, 0);
		AppLogger.enqueueInfo("PHP", "请求URL：" + serverUrl + " " + method);
		AppLogger.enqueueInfo("PHP", "请求参数：" + api);

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("api", api));
		byte[] bytes = null;
		for (int i = 0; i <= retries && !aborted && bytes == null; i++) {
			HttpPost httpPost = new HttpPost(serverUrl);
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
				bytes = fetch(httpPost, timeout);
			} catch (Exception e) {
				response.message = String.valueOf(e);
			}
		}
		fill(response, bytes);
		if (response.code == 0 && response.json == null) {
			response.setErrorMessage(method + " " + response.body);
		}
	}

	/**
	 * GET of url; fills body (and json when the body is JSON).
	 */
	public void requestUrl(PhpResponse response, String url, int timeout) {
		this.url = url;
		byte[] bytes = null;
		try {
			bytes = fetch(new HttpGet(url), timeout);
		} catch (Exception e) {
			response.message = String.valueOf(e);
		}
		fill(response, bytes);
	}

	/**
	 * Posts the message bytes to the server, method in the query, and returns the answer's bytes,
	 * or null on failure. option, like execute's options, does not change how it is sent.
	 */
	public byte[] sendProtobuf(Message message, String method, int timeout, boolean option) {
		String serverUrl = getServerUrl();
		HttpPost httpPost = new HttpPost(serverUrl + "?method=" + method);
		ByteArrayEntity entity = new ByteArrayEntity(message.toByteArray());
		entity.setContentType("application/x-protobuf");
		httpPost.setEntity(entity);
		try {
			return fetch(httpPost, timeout);
		} catch (Exception e) {
			AppLogger.enqueueInfo("PHP", method + " " + e);
			return null;
		}
	}

	/**
	 * HTTP GET of url, decoded; null on failure.
	 */
	public static Bitmap downloadBitmap(String url) {
		try {
			byte[] bytes = new PhpRequest().fetch(new HttpGet(url), 20000);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			return null;
		}
	}

	private byte[] fetch(HttpUriRequest request, int timeout) throws Exception {
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
		HttpConnectionParams.setSoTimeout(httpParams, timeout);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		current = request;
		try {
			HttpResponse httpResponse = httpClient.execute(request);
			int status = httpResponse.getStatusLine().getStatusCode();
			if (status != 200) {
				throw new Exception("HTTP " + status);
			}
			return EntityUtils.toByteArray(httpResponse.getEntity());
		} finally {
			current = null;
			httpClient.getConnectionManager().shutdown();
		}
	}

	private void fill(PhpResponse response, byte[] bytes) {
		if (aborted) {
			response.code = -5;
		} else if (bytes == null) {
			response.code = -1;
		} else {
			try {
				response.body = new String(bytes, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				response.body = new String(bytes);
			}
			AppLogger.enqueueInfo("PHP", "请求结果：" + response.body);
			response.json = JsonHelper.parseObject(response.body);
			response.code = 0;
		}
	}
}
