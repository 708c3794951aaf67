package com.up91.android.exercise.service.cache;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.UserAnswer;

import java.util.List;

/**
 * The signed-in user's continue state in the current course (kept across restarts) and the
 * user's stored answers (read from the database once until reset or released).
 */
public final class ExerciseStateCache {
    private static RaceContinueState continueState;
    private static List<UserAnswer> userAnswers;

    public static RaceContinueState getContinueState() {
        if (continueState == null) {
            continueState = cache().get(key());
        }
        return continueState;
    }

    public static void saveContinueState(RaceContinueState state) {
        continueState = state;
        cache().put(key(), state);
    }

    public static void clearContinueState() {
        continueState = null;
        cache().remove(key());
    }

    public static List<UserAnswer> getUserAnswers() {
        if (userAnswers == null) {
            userAnswers = new Select().from(UserAnswer.class).where("uid = ?", AssistModule.INSTANCE.getUserState().getUserId()).execute();
        }
        return userAnswers;
    }

    public static void clearUserAnswers() {
        userAnswers = null;
        for (UserAnswer answer : getUserAnswers()) {
            answer.delete();
        }
        userAnswers = null;
    }

    public static void resetCache() {
        userAnswers = null;
    }

    public static void release() {
        continueState = null;
        userAnswers = null;
    }

    private static ObjectCache<RaceContinueState> cache() {
        return new ObjectCache<>(AppContextHolder.getContext(), "RACE_CONTINUE_STATE", RaceContinueState.class);
    }

    private static String key() {
        return AssistModule.INSTANCE.getUserState().getUserId() + "_" + AssistModule.INSTANCE.getUserState().getCourseId();
    }
}
