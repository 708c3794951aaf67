// Stands in for the assist library.
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.net.*;

public final class NetUtil {
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String formatCostTime(int seconds) {
        return TimeUtil.formatSeconds(seconds);
    }
}
