// Stands in for the commons library's dialog helper: builds the dialog that DialogUtil shows.
package com.nd.hy.android.commons.ui.dialog;

import android.support.v4.app.DialogFragment;

public interface DialogProvider {
    DialogFragment build();
}
