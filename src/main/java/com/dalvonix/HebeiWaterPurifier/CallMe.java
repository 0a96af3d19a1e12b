/*
 * Shows a list page in a WebView with pull-to-refresh, and hands every link tapped in it to
 * SecondActivity with the link URL and this screen's title as extras. initView finds the views,
 * shows an offline message when no network is available, configures and loads the page, and
 * installs the progress, link and key handlers. Those handlers share the hint TextView, the
 * WebView and the SwipeRefreshLayout. The isVisible flag links successive progress callbacks so
 * the spinner is started at most once per load. The back key steps back through page history only
 * while a network is available.
 */
package com.dalvonix.HebeiWaterPurifier;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class CallMe extends BaseActivity {
   private TextView textView;
    private WebView webView;
    private Context mContext;
    private Boolean isExit=false;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True between loads. The first progress value below 100 sets it to false, and reaching 100
     * sets it back to true.
     */
    private Boolean isVisible=true;
    @Override
    protected int getLayoutId() {
        return R.layout.call_me;
    }

    @Override
    protected void beforInitView() {
        mContext = this;
        initTitle(getString(R.string.callME));
    }

    @Override
    protected void initView() {
        textView = findViewById(R.id.iv_more);
        if (!isNetworkConnected(mContext)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.error_connect_network));
        }
        swipeRefreshLayout = findViewById(R.id.swipe_more);
        swipeRefreshLayout.setColorSchemeResources(R.color.meun_text_selector, R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Unlike the about page, the hint is hidden on a pull; the first progress callback
                // of the reload shows it again with the loading prompt.
                textView.setVisibility(View.INVISIBLE);
                webView.reload();
            }
        });
        // The refresh listener above reads webView only when the user pulls, which happens after
        // this assignment.
        webView = findViewById(R.id.wb_more);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl("http://purifier.example/list.aspx?name="+getString(R.string.callME));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置缓存方式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置DOM缓存
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the prompt is hidden, the page is shown and the spinner stops. Any other
                // value hides the page behind the loading prompt, and the first one of a load starts
                // the spinner.
                if (newProgress == 100) {
                    isVisible=true;
                    textView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    webView.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(getString(R.string.prompt_message));
                    // The isRefreshing check avoids restarting a spinner that a pull already
                    // started. The isVisible check stops later callbacks of the same load from
                    // starting it again.
                    if(!swipeRefreshLayout.isRefreshing()&&isVisible){
                        swipeRefreshLayout.setRefreshing(true);
                    }
                    isVisible=false;
                }

                super.onProgressChanged(view, newProgress);
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent=new Intent(CallMe.this,SecondActivity.class);
                intent.putExtra("title",getString(R.string.callME));
                intent.putExtra("url",url);
                startActivity(intent);
                return true;
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                // Only key-down of the back key is handled. With a network and page history, the
                // WebView goes back and the key is consumed. In every other case, returning false
                // leaves back to the activity, which closes this screen.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (i == KeyEvent.KEYCODE_BACK) {
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            if (isNetworkConnected(CallMe.this)) {
                                if (webView.canGoBack()) {
                                    webView.goBack();
                                    return true;
                                }
                                return false;
                            }
                        }
                    }
                }
                return false;
            }
        });


    }

    @Override
    protected void afterInitView() {
    }
    /**
     * @param context
     * @return false 代表没有网络 true代表有网络
     */
    public  boolean isNetworkConnected(Context context) {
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
