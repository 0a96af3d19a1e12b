package com.dalvonix.HebeiWaterPurifier;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Detail page: shows the "title" extra in the title bar and loads the "url" extra.
 */
public class SecondActivity extends BaseActivity {
    private WebView myWebview;

    @Override
    protected int getLayoutId() {
        return R.layout.second_activity;
    }

    @Override
    protected void beforInitView() {
        initTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initView() {
        myWebview = findViewById(R.id.wb_second);
        myWebview.getSettings().setJavaScriptEnabled(true);
        // A plain client keeps links inside the WebView.
        myWebview.setWebViewClient(new WebViewClient());
        myWebview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void afterInitView() {
    }
}
