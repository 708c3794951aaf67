/*
 * Returns true only when the current user id is positive; the course and race ids passed in do not
 * change the result.
 */
package com.up91.android.exercise.view.common;

import com.nd.hy.android.hermes.assist.AssistModule;

public final class UserStatusChecker {
    public static boolean check(int courseId, int raceId) {
        return AssistModule.INSTANCE.getUserState().getUserId() > 0;
    }
}
