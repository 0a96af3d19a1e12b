/*
 * Shows a single web page in a WebView with pull-to-refresh, and a text hint that covers the page
 * while it loads. BaseActivity's onCreate drives the setup in three steps. beforInitView stores
 * the context and sets the title. initView finds the views, shows an offline message when no
 * network is available and starts the load. afterInitView installs the progress and link handlers.
 * The hint TextView, the WebView and the SwipeRefreshLayout are shared by these callbacks, which
 * switch visibility and the spinner as loading progresses.
 */
package com.dalvonix.HebeiWaterPurifier;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class AboutusActivity extends BaseActivity {
    private WebView myWebview;
    private TextView textView,detailTime,detailTitle;
    private Context mContext;
    private SwipeRefreshLayout aboutSwipe;

    @Override
    protected int getLayoutId() {
        return R.layout.left_me;
    }

    @Override
    protected void beforInitView() {
        // Set here because initView, which runs next, passes mContext to isNetworkConnected.
        mContext = this;
        initTitle(getString(R.string.aboutMe));
    }

    @Override
    protected void initView() {
        textView = findViewById(R.id.tv_ts1);
        if (!isNetworkConnected(mContext)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.error_connect_network));
        }
        myWebview = findViewById(R.id.wb_about);
        aboutSwipe = findViewById(R.id.swipe_about);
        aboutSwipe.setColorSchemeResources(R.color.colorPrimary, R.color.meun_text_selector);
        // A pull shows the hint again and reloads the page. The progress callback stops the
        // spinner once the reload reaches 100.
        aboutSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setVisibility(View.VISIBLE);
                myWebview.reload();
            }
        });
        myWebview.setHorizontalScrollBarEnabled(false);
        myWebview.setVerticalScrollBarEnabled(false);
        myWebview.loadUrl("http://purifier.example/count_o.aspx");
        // This plain client is replaced in afterInitView, which BaseActivity calls after initView
        // returns.
        myWebview.setWebViewClient(new WebViewClient());
        myWebview.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void afterInitView() {
        myWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only progress 100 counts as finished. Every lower value, including the first
                // callbacks of a reload, keeps the page hidden, shows the loading prompt and keeps
                // the spinner running.
                if (newProgress == 100) {
                    textView.setVisibility(View.GONE);
                    myWebview.setVisibility(View.VISIBLE);
                    aboutSwipe.setRefreshing(false);
                } else {
                    myWebview.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(getString(R.string.prompt_message));
                    aboutSwipe.setRefreshing(true);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        myWebview.setWebViewClient(new WebViewClient() {
            @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // Returning true for every URL means the WebView never navigates on its own. tel:
               // links open the dialer, http and https links are loaded into this same view, and
               // any other scheme is ignored.
               if (url.startsWith("tel:")) {
                    // 直接使用intent跳转拨号界面
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if(url.startsWith("http:")||url.startsWith("https:") ) {
                    myWebview.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

    }

    /**
     * @param context
     * @return false 代表没有网络 true代表有网络
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false when the context is null or there is no active network; otherwise returns
        // whether the active network is available.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }
}
