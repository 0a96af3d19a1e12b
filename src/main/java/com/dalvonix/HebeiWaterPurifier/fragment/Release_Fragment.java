package com.dalvonix.HebeiWaterPurifier.fragment;

import com.dalvonix.HebeiWaterPurifier.R;

/**
 * Tab 4: the list page named by its title.
 */
public class Release_Fragment extends BaseWebFragment {

    @Override
    protected int getTitleId() {
        return R.string.xm_4;
    }
}
