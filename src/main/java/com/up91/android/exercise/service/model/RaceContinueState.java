/*
 * Serializable snapshot of an unfinished paper run, holding the paper, countdown, title, type,
 * last paper info, question position and commit flag. Lombok @Data adds accessors and a
 * constructor that takes the final paper.
 */
package com.up91.android.exercise.service.model;

import com.up91.android.exercise.service.cache.ExerciseStateCache;
import com.up91.android.exercise.service.model.paper.*;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;

import lombok.*;

@Data
public class RaceContinueState implements Serializable {
    final Paper paper;
    long countDownTime;
    String exerciseTitle;
    ExerciseType exerciseType;
    PaperInfo lastPaperInfo;
    int questionPosition;
    boolean commit;

    /**
     * Stored under the current user and course key, so it replaces that pair's earlier state.
     */
    public void save() {
        ExerciseStateCache.saveContinueState(this);
    }
}
