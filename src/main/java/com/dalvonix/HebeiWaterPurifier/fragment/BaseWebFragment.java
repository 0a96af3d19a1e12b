package com.dalvonix.HebeiWaterPurifier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvonix.HebeiWaterPurifier.R;
import com.dalvonix.HebeiWaterPurifier.SecondActivity;

/**
 * A tab that shows one web page. Every link tapped in it opens in SecondActivity under the tab's
 * title instead of this WebView.
 */
public abstract class BaseWebFragment extends Fragment {

    /** The tab's title, which SecondActivity shows. */
    protected abstract int getTitleId();

    /** The page the tab loads: by default the site's list page named by the tab's title. */
    protected String getUrl() {
        return "http://purifier.example/list.aspx?name=" + getString(getTitleId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = (WebView) inflater.inflate(R.layout.web_fragment, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(getActivity(), SecondActivity.class);
                intent.putExtra("title", getString(getTitleId()));
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
        });
        webView.loadUrl(getUrl());
        return webView;
    }
}
