/*
 * Runs a search as the user types: every edit of the name field loads a results page in the
 * WebView, with the trimmed, URL-encoded text as the name parameter. The TextWatcher does all the
 * work. beforeTextChanged finds and configures the WebView. afterTextChanged loads the page and
 * installs fresh progress, link and back-key handlers, so the WebView is not set up until the
 * first edit. Links tapped in the results open SecondActivity with the URL as an extra. The back
 * key steps back through the results history only while a network is available.
 */
package com.dalvonix.HebeiWaterPurifier;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

public class SearchActivity extends BaseActivity {
    private EditText edit_name;

    private TextView textView;
    private WebView myWebview;

    @Override
    protected int getLayoutId() {
        return R.layout.searchactivity;
    }

    @Override
    protected void beforInitView() {
        initTitle("查询");
    }

    @Override
    protected void initView() {
        textView = findViewById(R.id.tv_ts);
        edit_name = findViewById(R.id.edit_name);
        edit_name.addTextChangedListener(new TextWatcher() {
            private int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // myWebview is assigned only here. TextWatcher calls beforeTextChanged before
                // afterTextChanged for each edit, so the field is set before afterTextChanged
                // loads into it.
                myWebview = findViewById(R.id.wb_detil);
                myWebview.setVerticalScrollBarEnabled(false);
                myWebview.setHorizontalScrollBarEnabled(false);
                myWebview.setWebViewClient(new WebViewClient());
                myWebview.getSettings().setJavaScriptEnabled(true);

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                selectionStart = edit_name.getSelectionStart();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field loads nothing and leaves the last results on screen, though
                // the handlers below are still reinstalled. Example: typing "ab" loads twice, once
                // for "a" and once for "ab", and deleting back to empty loads nothing.
                if (editable.toString().length() > 0) {
                    myWebview.loadUrl("https://purifier.example/search.aspx?name=" + Uri.encode(edit_name.getText().toString().trim()));
                }
                // Whenever an edit leaves more than 15 characters in the field, the soft keyboard
                // is hidden.
                if (edit_name.length() > 15) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_name.getWindowToken(), 0);
                }
                myWebview.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // Shows the loading prompt over the hidden results until progress reaches
                        // 100. Unlike the other screens, there is no refresh spinner to stop.
                        if (newProgress == 100) {
                            textView.setVisibility(View.GONE);
                            myWebview.setVisibility(View.VISIBLE);
                        } else {
                            myWebview.setVisibility(View.INVISIBLE);
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(getString(R.string.prompt_message));
                        }

                        super.onProgressChanged(view, newProgress);
                    }

                });
                myWebview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent intent = new Intent(SearchActivity.this, SecondActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        return true;
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                    }
                });
                myWebview.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int i, KeyEvent keyEvent) {
                        // On key-down of back with a network, the WebView goes to the previous
                        // results page if there is one. Otherwise returning false leaves back to
                        // the activity, which closes it.
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            if (i == KeyEvent.KEYCODE_BACK) {
                                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                    if (isNetworkConnected(SearchActivity.this)) {
                                        if (myWebview.canGoBack()) {
                                            myWebview.goBack();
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
        });
    }

    @Override
    protected void afterInitView() {

    }

    /**
     * @param context
     * @return false 代表没有网络 true代表有网络
     */
    public boolean isNetworkConnected(Context context) {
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
