package com.up91.android.exercise.view.exercise;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.paper.QuestionScore;

import java.io.Serializable;
import java.util.List;

/**
 * What a question page needs: the exercise as show policy, the question, its page and the paper's scores.
 */
public class QuestionParam implements Serializable {
    private final RaceExercise showPolicy;
    private final int questionId;
    private final int position;
    private final List<QuestionScore> questionScoreList;

    public QuestionParam(RaceExercise showPolicy, int questionId, int position, List<QuestionScore> questionScoreList) {
        this.showPolicy = showPolicy;
        this.questionId = questionId;
        this.position = position;
        this.questionScoreList = questionScoreList;
    }

    public RaceExercise getShowPolicy() {
        return showPolicy;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getPosition() {
        return position;
    }

    public List<QuestionScore> getQuestionScoreList() {
        return questionScoreList;
    }

    public ExerciseType getExerciseType() {
        return showPolicy.getExerciseType();
    }

    public int getCourseId() {
        return AssistModule.INSTANCE.getUserState().getCourseId();
    }
}
