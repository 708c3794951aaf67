/*
 * Posts a race's answers and question scores to the "commit" path, along with the explain flag,
 * and parses the reply as a list of integers.
 */
package com.up91.android.exercise.action;

import com.google.gson.reflect.TypeToken;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.paper.QuestionScore;

import java.util.*;

public class CommitPaperAnswerAction extends ExerciseAction<ArrayList<Integer>> {
    public CommitPaperAnswerAction(int raceId, List<UserAnswer> answers, ArrayList<QuestionScore> scores, boolean explain) {
        // The anonymous TypeToken keeps the generic element type, so Gson builds Integer elements
        // instead of a raw list.
        super("commit", new TypeToken<ArrayList<Integer>>() { }.getType(), "raceId", raceId, "answers", answers, "scores", scores, "explain", explain);
    }
}
