package com.dalvonix.HebeiWaterPurifier.view;

import android.content.Context;

/**
 * Reads properties of the phone.
 */
public class BaseTools {

    /**
     * @return the screen's width in pixels
     */
    public static int getWindowsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
