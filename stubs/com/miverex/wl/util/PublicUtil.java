// Stand-in for the maker's library's screen helper.
package com.miverex.wl.util;

import android.content.Context;

public class PublicUtil {
    public static int dip2Px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
