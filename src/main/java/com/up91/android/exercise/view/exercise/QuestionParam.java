package com.up91.android.exercise.view.exercise;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.paper.QuestionScore;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

public class QuestionParam implements Serializable {
    @Getter
    private final RaceExercise showPolicy;
    public final int questionId;
    public final int position;
    @Getter
    private final List<QuestionScore> questionScoreList;

    public QuestionParam(RaceExercise showPolicy, int questionId, int position, List<QuestionScore> questionScoreList) {
        this.showPolicy = showPolicy;
        this.questionId = questionId;
        this.position = position;
        this.questionScoreList = questionScoreList;
    }

    public ExerciseType getExerciseType() {
        return showPolicy.getExerciseType();
    }

    public int getCourseId() {
        return AssistModule.INSTANCE.getUserState().getCourseId();
    }
}
