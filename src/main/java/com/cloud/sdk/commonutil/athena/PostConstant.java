/*
 * Returns the screen width in pixels, taken from the context held by CoreUtil.
 */
package com.cloud.sdk.commonutil.athena;

import com.transsion.core.CoreUtil;

public class PostConstant {

    public static int getScreenWidth() {
        return CoreUtil.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
