package com.zalmetix.saas.activity;

/**
 * 报备详情: the H5 report detail page (AppConfig.WEB_REQUEST_DETAIL + id) opened from the work
 * assistant's order rows, with the JavaScript bridge. It takes the extras of
 * WebViewJsBridgesActivity (EXTRA_URL, EXTRA_SHOW_TITLE) and shows the page the same way.
 */
public class WebReportDetailActivity extends WebViewJsBridgesActivity {
}
