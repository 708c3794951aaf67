package com.up91.android.exercise.service.model;

import com.up91.android.exercise.service.cache.ExerciseStateCache;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.PaperInfo;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.io.Serializable;

/**
 * What a paper exercise left off with: remaining time in milliseconds, position, type and paper info.
 */
public class RaceContinueState implements Serializable {
    private final Paper paper;
    private long countDownTime;
    private String exerciseTitle;
    private ExerciseType exerciseType;
    private PaperInfo lastPaperInfo;
    private int questionPosition;
    private boolean commit;

    public RaceContinueState(Paper paper) {
        this.paper = paper;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public ExerciseType getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(ExerciseType exerciseType) {
        this.exerciseType = exerciseType;
    }

    public PaperInfo getLastPaperInfo() {
        return lastPaperInfo;
    }

    public void setLastPaperInfo(PaperInfo lastPaperInfo) {
        this.lastPaperInfo = lastPaperInfo;
    }

    public int getQuestionPosition() {
        return questionPosition;
    }

    public void setQuestionPosition(int questionPosition) {
        this.questionPosition = questionPosition;
    }

    public void setCommit(boolean commit) {
        this.commit = commit;
    }

    public void save() {
        ExerciseStateCache.saveContinueState(this);
    }
}
