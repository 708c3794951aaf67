package com.up91.android.exercise.view.fragment;

import android.app.*;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.bus.EventBus;

/** The right button posts "DIALOG_RIGHT_CLICK", the left one closes the activity; a button without text is hidden. */
public class ExerciseDialogFragment extends DialogFragment {
    String title, message, right, left;
    String[] items;
    DialogInterface.OnClickListener itemListener;

    public static ExerciseDialogFragment newInstance(String title, String message, String right, String left) {
        ExerciseDialogFragment dialog = new ExerciseDialogFragment();
        dialog.title = title;
        dialog.message = message;
        dialog.right = right;
        dialog.left = left;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setItems(items, itemListener)
                .setPositiveButton(right, (dialog, which) -> EventBus.postEvent("DIALOG_RIGHT_CLICK"))
                .setNegativeButton(left, (dialog, which) -> getActivity().finish()).create();
    }
}
