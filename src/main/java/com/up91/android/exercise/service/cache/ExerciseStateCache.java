/*
 * Holds per-user exercise state. A resumable race state lives in an ObjectCache named
 * "RACE_CONTINUE_STATE", keyed by user and course. The current user's stored answers are loaded
 * from the database once and then held in memory until resetCache drops them. The in-memory list
 * is not tied to a user id, so resetCache must run after the user changes, before getUserAnswers
 * is called again.
 */
package com.up91.android.exercise.service.cache;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.up91.android.exercise.service.model.*;

import java.util.List;

public final class ExerciseStateCache {
    private static List<UserAnswer> userAnswers;

    public static RaceContinueState getContinueState() {
        return cache().get(key());
    }

    public static void saveContinueState(RaceContinueState state) {
        cache().put(key(), state);
    }

    public static void clearContinueState() {
        cache().remove(key());
    }

    public static List<UserAnswer> getUserAnswers() {
        // Lazy load: the first call after a reset queries every UserAnswer row whose uid matches
        // the current user.
        if (userAnswers == null) {
            userAnswers = new Select().from(UserAnswer.class).where("uid = ?", AssistModule.INSTANCE.getUserState().getUserId()).execute();
        }
        return userAnswers;
    }

    public static void clearUserAnswers() {
        // Resetting first makes the delete loop run on fresh rows instead of a stale list;
        // resetting afterwards keeps later reads from returning deleted rows.
        resetCache();
        getUserAnswers().forEach(UserAnswer::delete);
        resetCache();
    }

    public static void resetCache() {
        userAnswers = null;
    }

    public static void release() {
        resetCache();
    }

    /**
     * A new ObjectCache handle is built on each call; no instance is kept.
     */
    private static ObjectCache<RaceContinueState> cache() {
        return new ObjectCache<>(AppContextHolder.getContext(), "RACE_CONTINUE_STATE", RaceContinueState.class);
    }

    /**
     * For example, user 7 in course 12 gives the key "7_12", so each user and course pair has its
     * own saved state.
     */
    private static String key() {
        return AssistModule.INSTANCE.getUserState().getUserId() + "_" + AssistModule.INSTANCE.getUserState().getCourseId();
    }
}
