// Stands in for the frame library's holder of the application context.
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

public final class AppContextHolder {
    private static Context context;

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
