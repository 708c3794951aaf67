package com.up91.android.exercise.view.fragment;

import android.app.*;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.*;

import com.nd.hy.android.commons.bus.EventBus;

public class ExerciseDialogFragment extends DialogFragment {
    String title, message, right, left;
    ListAdapter grid;
    AdapterView.OnItemClickListener gridListener;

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
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(right, (dialog, which) -> EventBus.postEvent("DIALOG_RIGHT_CLICK"))
                .setNegativeButton(left, (dialog, which) -> getActivity().finish());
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
