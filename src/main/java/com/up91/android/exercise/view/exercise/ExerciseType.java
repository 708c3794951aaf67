/*
 * Exercise modes, with predicates derived from constant names, so renaming a constant changes its
 * behavior. For example, RACE_CONTINUE_RESPONSE is continue, response and race response, while
 * RACE_EXPLAIN is explain and not a race response.
 */
package com.up91.android.exercise.view.exercise;

public enum ExerciseType {
    PAPER_NORMAL_RESPONSE, PAPER_CONTINUE_RESPONSE, RACE_NORMAL_RESPONSE, RACE_CONTINUE_RESPONSE, PAPER_EXPLAIN, RACE_EXPLAIN;

    public boolean isResponse() {
        return !isExplain();
    }

    public boolean isContinueResponse() {
        return name().contains("CONTINUE");
    }

    public boolean isRaceResponse() {
        return name().startsWith("RACE") && isResponse();
    }

    public boolean isExplain() {
        return name().endsWith("EXPLAIN");
    }

    public boolean isPaperExplain() {
        return this == PAPER_EXPLAIN;
    }
}
