/*
 * Shows a web page in a WebView, built from the integer "key" intent extra that is added as the
 * type query value. initViews sets up the WebView, chooses a cache mode from the current
 * connectivity, loads the page and keeps later link clicks inside the same WebView. The back key
 * steps back through the WebView history before the activity closes, while the back view closes it
 * at once. RESULT_OK is set during setup, so a caller waiting for a result gets it however the
 * page is left.
 */
package com.c88970087.nqv.ui.activity.web;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;

/**
 * 用于展示协议页面
 */

public class ProtocolServerActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ProtocolServerActivity.class.getSimpleName();
    private WebView webView;
    private WebSettings webSettings;
    private TextView backView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_web;
    }

    @Override
    protected void initViews() {
        // A missing "key" extra gives type 1, so the type query value is always present.
        int type = getIntent().getIntExtra("key", 1 );
        String url = new StringBuilder().append("http://api.example").append("/#/article?type=").append(type).toString();
        webView = findViewById(R.id.article_web);
        backView = findViewById(R.id.web_back);
        backView.setOnClickListener(this);
        webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // 设置默认加载的可视范围是大视图
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        // 支持通过js打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置dom storage可以用
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Online, the normal cache rules apply; offline, cached copies are used even when stale,
        // and the network is tried only when nothing is cached.
        if(isNetworkAvailable()){
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.loadUrl(url);
        Log.e(TAG, "-----url-->>" + url);
        //链接在当前WebView中打开
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri.parse(url).getQuery();
                Log.e("TAG","--------------->>"+url);
                view.loadUrl(url);
                return true;
            }

        });
        // The result is set before the user does anything, so it is already in place however the
        // activity finishes.
        setResult(RESULT_OK);
    }

    /**
     * A missing connectivity service, no active network, or any exception all count as offline,
     * which selects the cache-first mode.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if(info != null){
                    return info.isAvailable(); //判断当前网络是否可用
                }else{
                    return false;
                }
            }else{
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public void finish() {
        super.finish();
        Log.e(TAG, "-------------->>finish" );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only backView registers this listener, so any click here closes the page.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first, and the default handling (closing the activity)
        // runs only once there is no page left to go back to.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
