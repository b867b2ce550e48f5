/*
 * Shows a web page in a WebView. initViews builds the address from a fixed base plus the "url"
 * intent extra, sets up JavaScript, zoom, storage and caching, loads the page and sets RESULT_OK
 * for the caller. isNetworkAvailable decides the cache mode. The hardware back key first walks
 * back through the WebView's history and leaves the screen only when there is none, while the
 * on-screen back view closes the screen directly.
 */
package com.c88970087.nqv.ui.activity.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;

public class MeWebActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ArticleContentActivity.class.getSimpleName();
    private WebView webView;
    private TextView backView;
    private WebSettings settings;
    String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_web;
    }

    @Override
    protected void initViews() {
        // The extra is appended after "#/", so it selects a route inside the same page; a missing
        // extra puts the text "null" into the address.
        url = "http://web.example/#/" + getIntent().getStringExtra("url");
        webView = findViewById(R.id.article_web);
        backView = findViewById(R.id.web_back);
        backView.setOnClickListener(this);
        settings = webView.getSettings();
        //设置支持Js
        settings.setJavaScriptEnabled(true);
        //设置自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //加载缩放控件
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        if (isNetworkAvailable()) {
            //根据cache-control决定是否从网络上取数据。
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.loadUrl(url);
        Log.e(TAG, "-----url-->>" + url);
        // Calling super keeps the default result of false, so followed links load inside this
        // WebView instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Set as soon as loading starts, so the caller gets RESULT_OK however the screen is left,
        // including by the back key.
        setResult(RESULT_OK);
    }

    /**
     * Every failure, whether a missing service, no active network or an exception, is reported as
     * offline, which switches the WebView to cache-first loading.
     */
    private boolean isNetworkAvailable() {
        try {
            // 获得网络连接服务
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager == null) {
                return false;
            } else {
                NetworkInfo info = connManager.getActiveNetworkInfo();
                if (info == null) {
                    return false;
                } else {
                    return info.isAvailable();
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // backView is the only view registered with this listener, so every click here closes the
        // screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //移除webview顶层页面作为参数 退出webview当前页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open while the page history
        // still has entries.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
