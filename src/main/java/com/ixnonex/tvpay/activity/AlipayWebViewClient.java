/*
 * Keeps pages opened from links inside the same WebView, cancels loads that hit an SSL error, and
 * drops navigation to any URL containing tel:.
 */
package com.ixnonex.tvpay.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付宝WebView客户端，在当前WebView中加载页面，忽略 tel: 链接
 */
class AlipayWebViewClient extends WebViewClient
{
	final AlipayWebviewActivity alipayActivity;

	AlipayWebViewClient(AlipayWebviewActivity alipayActivity) {
		super();
		this.alipayActivity = alipayActivity;
	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		handler.cancel();
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// indexOf matches tel: anywhere in the URL, not only as its scheme; such URLs are not
		// loaded here and, because the method still returns true, not handed back to WebView
		// either.
		if(url.indexOf("tel:")<0)
		{
			view.loadUrl(url);
		}
		return true;
	}
}
