package com.up91.android.exercise.action;

import java.util.ArrayList;

/** True when the ids kept on the device are the race's question ids. */
public class CheckLocalQuestionsAction extends ExerciseAction<Boolean> {
    public CheckLocalQuestionsAction(int raceId, ArrayList<Integer> questionIds) {
        super("check", Boolean.class, "raceId", raceId, "questionIds", questionIds);
    }
}
