package com.up91.android.exercise.view.common;

import android.widget.Toast;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.up91.android.exercise.R;

public final class UserStatusChecker {
    public static boolean check(int courseId, int raceId) {
        if (AssistModule.INSTANCE.getUserState().getUserId() > 0) {
            return true;
        }
        Toast.makeText(AppContextHolder.getContext(), R.string.not_signed_in, Toast.LENGTH_SHORT).show();
        return false;
    }
}
