/*
 * Immutable, serializable parameters for one question page: the shared RaceExercise, the question
 * id, the page position and the paper's scores. The course id is read from the live user state on
 * each call, not stored.
 */
package com.up91.android.exercise.view.exercise;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.paper.QuestionScore;

import java.io.Serializable;
import java.util.List;

import lombok.*;

@Value
public class QuestionParam implements Serializable {
    RaceExercise showPolicy;
    int questionId;
    int position;
    List<QuestionScore> questionScoreList;

    public ExerciseType getExerciseType() {
        return showPolicy.getExerciseType();
    }

    public int getCourseId() {
        return AssistModule.INSTANCE.getUserState().getCourseId();
    }
}
