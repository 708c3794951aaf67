// Stands in for the assist library.
package com.nd.hy.android.hermes.assist.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public enum ImageLoaderHelper {
    CIRCLE_USER_fACE;

    public DisplayImageOptions getOptions() {
        return new DisplayImageOptions.Builder().displayer(new CircleBitmapDisplayer()).build();
    }
}
