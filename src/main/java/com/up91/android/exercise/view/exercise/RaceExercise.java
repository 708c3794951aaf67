/*
 * Per-session exercise policy. It holds the race id, paper and mode, and its show predicates
 * follow the current ExerciseType, which initShowPolicy can swap. Question ids for a race are kept
 * locally in an ObjectCache keyed by race id. Answers are queried again from the database on every
 * call, by current user and paper id. showCommitDialogFragment uses those answers to say how many
 * questions remain before committing.
 */
package com.up91.android.exercise.view.exercise;

import android.support.v4.app.FragmentActivity;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.*;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.view.fragment.BaseRaceExerciseFragment.ExerciseDialog;

import java.io.Serializable;
import java.util.*;

import lombok.*;

@Data
public class RaceExercise implements Serializable {
    final int raceId;
    final Paper race;
    ExerciseType exerciseType;
    boolean timeOut;
    boolean startResponse;

    /**
     * timeOut and startResponse start false.
     */
    public RaceExercise(int raceId, Paper race, ExerciseType exerciseType) {
        this.raceId = raceId;
        this.race = race;
        this.exerciseType = exerciseType;
    }

    public void initShowPolicy(ExerciseType type) {
        exerciseType = type;
    }

    public boolean isShowSubTimer() {
        return exerciseType.isRaceResponse();
    }

    public boolean isShowExplanation() {
        return exerciseType.isExplain();
    }

    public boolean hasSaveUserAnswerAction() {
        return exerciseType.isResponse();
    }

    public void setQuestionIds(List<Integer> ids) {
        // The ids are stored as a fresh ArrayList because the cache is typed to ArrayList; for
        // example, race 42 is stored under "42".
        questionIds().put("" + raceId, new ArrayList<>(ids));
    }

    public List<Integer> getLocalQuestionIds() {
        return questionIds().get("" + raceId);
    }

    private static ObjectCache<ArrayList> questionIds() {
        return new ObjectCache<>(AppContextHolder.getContext(), "RACE_QUESTION_IDS", ArrayList.class);
    }

    /**
     * Runs a fresh query on every call, returning all of the user's rows for this paper, answered
     * or not.
     */
    public List<UserAnswer> getPaperRequesAnswer(int paperId) {
        return new Select().from(UserAnswer.class).where("uid = ? AND serialId = ?", AssistModule.INSTANCE.getUserState().getUserId(), paperId).execute();
    }

    public List<UserAnswer> getAnsweredAnswers() {
        List<UserAnswer> answers = getPaperRequesAnswer(race.getPaperId());
        answers.removeIf(answer -> answer.getAnswerState() == AnswerState.NONE);
        return answers;
    }

    public void showCommitDialogFragment(CommitDialogType type, FragmentActivity activity, int count, int title, int message, int completeMessage) {
        // Remaining count = total minus answered; for example, 20 questions with 15 answered
        // leaves 5, formatted into message.
        count -= getAnsweredAnswers().size();
        // completeMessage is used when nothing remains or when message is 0.
        String text = count > 0 && message != 0 ? activity.getString(message, count) : activity.getString(completeMessage);
        String left = type == CommitDialogType.QUIT ? activity.getString(R.string.quit) : null;
        new ExerciseDialog(activity.getString(title), text, activity.getString(R.string.commit), left, null, null)
                .show(activity.getSupportFragmentManager(), type.name());
    }
}
