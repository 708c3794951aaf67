// Stands in for the frame library's holder of the application context.
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

import lombok.Getter;
import lombok.Setter;

public final class AppContextHolder {
    @Getter
    @Setter
    private static Context context;
}
