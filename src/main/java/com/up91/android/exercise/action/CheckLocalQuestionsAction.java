package com.up91.android.exercise.action;

import java.util.ArrayList;

/**
 * True when the ids kept on the device are still the race's question ids.
 */
public class CheckLocalQuestionsAction extends ExerciseAction<Boolean> {
    private final int raceId;
    private final ArrayList<Integer> questionIds;

    public CheckLocalQuestionsAction(int raceId, ArrayList<Integer> questionIds) {
        this.raceId = raceId;
        this.questionIds = questionIds;
    }

    @Override
    public Boolean execute() throws Exception {
        return post("check", Boolean.class);
    }
}
