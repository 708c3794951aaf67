// Stands in for the commons library.
package com.nd.hy.android.commons.ui.dialog;

import android.support.v4.app.*;

public final class DialogUtil {
    public static void showDialog(FragmentManager manager, DialogProvider provider, String tag) {
        provider.build().show(manager, tag);
    }

    public interface DialogProvider {
        DialogFragment build();
    }
}
