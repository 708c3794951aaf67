// Stands in for the commons library's dialog helper.
package com.nd.hy.android.commons.ui.dialog;

import android.support.v4.app.FragmentManager;

public final class DialogUtil {
    public static void showDialog(FragmentManager manager, DialogProvider provider, String tag) {
        provider.build().show(manager, tag);
    }
}
