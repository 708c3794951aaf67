/*
 * Reasons for showing the commit dialog. Its name() becomes the dialog's fragment tag, and QUIT
 * alone adds a quit button.
 */
package com.up91.android.exercise.view.exercise;

public enum CommitDialogType {
    QUIT, TIME_OUT_USER_COMMIT, CLICK_COMMIT
}
