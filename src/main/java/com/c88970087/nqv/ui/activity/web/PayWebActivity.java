/*
 * Shows a web page inside a restyled title bar. initViews first changes the title bar: its title
 * comes from R.string.trade_recharge, the back arrow is hidden, and the passwordLogin view becomes
 * a close icon whose click finishes the screen. It then loads the address from the "url" extra
 * with the same JavaScript, zoom, storage and cache setup as MeWebActivity, and sets RESULT_OK for
 * the caller. The hardware back key walks back through the page history before leaving the screen.
 */
package com.c88970087.nqv.ui.activity.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;

public class PayWebActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ArticleContentActivity.class.getSimpleName();
    /**
     * These four title-bar views are bound by PayWebActivity_ViewBinding; initTitleBar writes to
     * all of them, so the binding must already have happened.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.password_login)
    TextView passwordLogin;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    private WebView webView;
    private WebSettings settings;
    String url;

    /**
     * Clears the text so that only the close icon shows. The drawable gets explicit 50x50 pixel
     * bounds because setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing
     * for a drawable without bounds.
     */
    private void initTitleBar() {
        title.setText(R.string.trade_recharge);
        title.setTextColor(getResources().getColor(R.color.main_text_general));
        titleBar.setBackgroundResource(R.drawable.main_shape);
        passwordLogin.setVisibility(View.VISIBLE);
        passwordLogin.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.close);
        drawable.setBounds(0, 0, 50, 50);
        passwordLogin.setCompoundDrawables(drawable, null, null, null);
        passwordLogin.setCompoundDrawablePadding(10);
        // This is the only view registered with this listener, so onClick can finish the screen
        // unconditionally.
        passwordLogin.setOnClickListener(this);
        back.setVisibility(View.GONE);
    }

    /**
     * Every failure, whether a missing service, no active network or an exception, counts as
     * offline and selects cache-first loading below.
     */
    private boolean isNetworkAvailable() {
        try {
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
    protected int getLayoutId() {
        return R.layout.activity_pay_web;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        initTitleBar();
        // Loaded unchanged: no base address is prepended, so the caller must pass a complete URL.
        url = intent.getStringExtra("url");
        webView = findViewById(R.id.article_web);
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
        // Calling super keeps the default result of false, so followed links stay inside this
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Set as soon as loading starts, so the caller gets RESULT_OK on every exit path.
        setResult(RESULT_OK);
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
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //移除webview顶层页面作为参数 退出webview当前页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key while the page history still has entries; otherwise
        // the default handling closes the screen.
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
