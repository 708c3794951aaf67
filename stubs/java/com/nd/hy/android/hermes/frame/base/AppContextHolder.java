// Stands in for the frame library.
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

import lombok.*;

public final class AppContextHolder {
    @Getter
    @Setter
    private static Context context;
}
