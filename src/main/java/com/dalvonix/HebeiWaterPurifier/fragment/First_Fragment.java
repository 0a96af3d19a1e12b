/*
 * Home tab: replaces the inherited list-page URL with the site's fixed home page, and links open
 * under the app name.
 */
package com.dalvonix.HebeiWaterPurifier.fragment;

import com.dalvonix.HebeiWaterPurifier.R;

/**
 * Home tab: the site's home page.
 */
public class First_Fragment extends BaseWebFragment {

    @Override
    protected int getTitleId() {
        return R.string.allapp_name;
    }

    @Override
    protected String getUrl() {
        return "http://purifier.example/index.aspx";
    }
}
