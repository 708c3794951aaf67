/*
 * Posts a race id and a list of question ids to the "check" path and parses the reply as a
 * Boolean.
 */
package com.up91.android.exercise.action;

import java.util.ArrayList;

public class CheckLocalQuestionsAction extends ExerciseAction<Boolean> {
    public CheckLocalQuestionsAction(int raceId, ArrayList<Integer> questionIds) {
        super("check", Boolean.class, "raceId", raceId, "questionIds", questionIds);
    }
}
