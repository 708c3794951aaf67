package com.up91.android.exercise.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * A dialog of the exercise: a message or a grid of question numbers, a right button that posts
 * "DIALOG_RIGHT_CLICK" and a left one that closes the exercise; a button without text is not shown.
 */
public class ExerciseDialogFragment extends DialogFragment {
    ListAdapter grid;
    AdapterView.OnItemClickListener gridListener;

    public static ExerciseDialogFragment newInstance(String title, String message, String right, String left) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("right", right);
        args.putString("left", left);
        ExerciseDialogFragment dialog = new ExerciseDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("right"), (dialog, which) -> EventBus.postEvent("DIALOG_RIGHT_CLICK"))
                .setNegativeButton(args.getString("left"), (dialog, which) -> getActivity().finish());
        if (grid != null) {
            GridView gridView = new GridView(getActivity());
            gridView.setNumColumns(5);
            gridView.setAdapter(grid);
            gridView.setOnItemClickListener(gridListener);
            builder.setView(gridView);
        }
        return builder.create();
    }
}
