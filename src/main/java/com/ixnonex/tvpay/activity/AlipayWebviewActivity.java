/*
 * Shows the payment page in a WebView: it loads the URL passed in the "url" extra with JavaScript
 * on and caching off, and attaches an AlipayWebViewClient bound to this activity. Back closes it
 * with result code 20, but only once the page has history to go back to.
 */
package com.ixnonex.tvpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.ixnonex.tvpay.R;

public class AlipayWebviewActivity extends Activity {
    WebView webView;
    RelativeLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipaywebview);

        Intent current = getIntent();
        String url = current.getStringExtra("url");
        this.webView = (WebView)this.findViewById(R.id.youjoytvpay_alipay_webview);

        webView.getSettings().setJavaScriptEnabled(true);
        // Every load goes to the network, so an earlier copy of a payment page is not reused.
        webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(url);

        WebViewClient webClient = new AlipayWebViewClient(this);
        webView.setWebViewClient(webClient);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no WebView history, Back falls through to the default Activity handling and result
        // 20 is not set.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            Intent returnIntent = new Intent();

            // The caller gets result code 20 with an Intent that carries no extras.
            setResult(20, returnIntent);

            finish();

            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
}
