package com.up91.android.exercise.view.exercise;

public enum ExerciseType {
    PAPER_NORMAL_RESPONSE, PAPER_CONTINUE_RESPONSE, RACE_NORMAL_RESPONSE, RACE_CONTINUE_RESPONSE, PAPER_EXPLAIN, RACE_EXPLAIN;

    public boolean isResponse() {
        return !isExplain();
    }

    public boolean isNormalResponse() {
        return this == PAPER_NORMAL_RESPONSE || this == RACE_NORMAL_RESPONSE;
    }

    public boolean isContinueResponse() {
        return this == PAPER_CONTINUE_RESPONSE || this == RACE_CONTINUE_RESPONSE;
    }

    public boolean isRaceResponse() {
        return this == RACE_NORMAL_RESPONSE || this == RACE_CONTINUE_RESPONSE;
    }

    public boolean isExplain() {
        return this == PAPER_EXPLAIN || this == RACE_EXPLAIN;
    }

    public boolean isPaperExplain() {
        return this == PAPER_EXPLAIN;
    }
}
