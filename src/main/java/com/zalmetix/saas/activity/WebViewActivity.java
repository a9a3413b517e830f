/*
 * A WebView screen that takes its title from EXTRA_ACTION in initView and its page from
 * EXTRA_WEB_URL in initData. The WebView is configured before any load. The WebChromeClient can
 * later replace the title. The back key walks the page history before closing, and onDestroy
 * releases the WebView.
 */
package com.zalmetix.saas.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmetix.saas.R;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

/**
 * A plain web page without the JavaScript bridge: the user agreement (EXTRA_ACTION
 * "USER_AGREEMENT") and the house price trend page (EXTRA_ACTION "HOUSER_PROPERTY"). The address
 * comes in EXTRA_WEB_URL; the title is the action's name until the page reports its own.
 */
public class WebViewActivity extends BaseBackMVCActivity {
    public static final String EXTRA_ACTION = "EXTRA_ACTION";
    public static final String EXTRA_WEB_URL = "EXTRA_WEB_URL";
    private WebView mWebView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        String action = getIntent().getStringExtra(EXTRA_ACTION);
        // An unknown or missing action leaves the title bar unchanged until the page reports a
        // title.
        if ("USER_AGREEMENT".equals(action)) {
            getBaseTitleBar().setCenterTitle("用户协议");
        } else if ("HOUSER_PROPERTY".equals(action)) {
            getBaseTitleBar().setCenterTitle("房产行情");
        }
        mWebView = get(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty title, or one starting with http such as a bare address, is ignored,
                // and the current title stays.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    getBaseTitleBar().setCenterTitle(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(EXTRA_WEB_URL);
        // A missing or empty address leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
