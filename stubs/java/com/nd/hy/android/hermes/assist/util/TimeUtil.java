// Stands in for the assist library.
package com.nd.hy.android.hermes.assist.util;

import java.util.Locale;

public final class TimeUtil {
    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
