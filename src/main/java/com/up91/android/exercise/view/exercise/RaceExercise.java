package com.up91.android.exercise.view.exercise;

import android.support.v4.app.FragmentActivity;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.hermes.frame.data.query.QueryCriteria;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.view.fragment.ExerciseDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A race's paper as the user does it, and the show policy of its question pages.
 */
public class RaceExercise implements Serializable {
    private final int raceId;
    private final Paper race;
    private ExerciseType exerciseType;
    private boolean timeOut;
    private boolean startResponse;
    private boolean showSubTimer;
    private boolean showExplanation;
    private boolean saveUserAnswerAction;

    public RaceExercise(int raceId, Paper race, ExerciseType exerciseType) {
        this.raceId = raceId;
        this.race = race;
        this.exerciseType = exerciseType;
        initShowPolicy(exerciseType);
    }

    public void initShowPolicy(ExerciseType type) {
        showSubTimer = type.isRaceResponse();
        showExplanation = type.isExplain();
        saveUserAnswerAction = type.isResponse();
    }

    public int getRaceId() {
        return raceId;
    }

    public Paper getRace() {
        return race;
    }

    public ExerciseType getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(ExerciseType exerciseType) {
        this.exerciseType = exerciseType;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isStartResponse() {
        return startResponse;
    }

    public void setStartResponse(boolean startResponse) {
        this.startResponse = startResponse;
    }

    public boolean isShowSubTimer() {
        return showSubTimer;
    }

    public boolean isShowExplanation() {
        return showExplanation;
    }

    public boolean hasSaveUserAnswerAction() {
        return saveUserAnswerAction;
    }

    /** Keeps the race's question ids on the device. */
    public void setQuestionIds(List<Integer> ids) {
        questionIdCache().put(String.valueOf(raceId), new ArrayList<>(ids));
    }

    public List<Integer> getLocalQuestionIds() {
        return questionIdCache().get(String.valueOf(raceId));
    }

    private static ObjectCache<ArrayList> questionIdCache() {
        return new ObjectCache<>(AppContextHolder.getContext(), "RACE_QUESTION_IDS", ArrayList.class);
    }

    /** The signed-in user's stored answers to the paper. */
    public List<UserAnswer> getPaperRequesAnswer(int paperId) {
        QueryCriteria condition = new QueryCriteria("uid", AssistModule.INSTANCE.getUserState().getUserId()).addEq("serialId", paperId);
        return new Select().from(UserAnswer.class).where(condition.getWhere(), condition.getWhereArgs()).execute();
    }

    /**
     * Shows how many of count questions are unanswered (or the complete message when none is or
     * message is 0). The right button commits; for QUIT a left one closes the exercise.
     */
    public void showCommitDialogFragment(CommitDialogType type, FragmentActivity activity, int count, int title, int message, int completeMessage) {
        int unanswered = count;
        for (UserAnswer answer : getPaperRequesAnswer(race.getPaperId())) {
            if (answer.getAnswerState() != AnswerState.NONE) {
                unanswered--;
            }
        }
        String text = unanswered > 0 && message != 0 ? activity.getString(message, unanswered) : activity.getString(completeMessage);
        String left = type == CommitDialogType.QUIT ? activity.getString(R.string.quit) : null;
        ExerciseDialogFragment.newInstance(activity.getString(title), text, activity.getString(R.string.commit), left)
                .show(activity.getSupportFragmentManager(), type.name());
    }
}
