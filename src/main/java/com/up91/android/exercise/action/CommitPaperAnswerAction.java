package com.up91.android.exercise.action;

import com.google.gson.reflect.TypeToken;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.paper.QuestionScore;

import java.util.ArrayList;
import java.util.List;

/**
 * Commits the user's answers; the answer is the ids of the subjective questions still to be self-graded.
 */
public class CommitPaperAnswerAction extends ExerciseAction<ArrayList<Integer>> {
    private final long uid = AssistModule.INSTANCE.getUserState().getUserId();
    private final int raceId;
    private final List<UserAnswer> answers;
    private final ArrayList<QuestionScore> scores;
    private final boolean explain;

    public CommitPaperAnswerAction(int raceId, List<UserAnswer> answers, ArrayList<QuestionScore> scores, boolean explain) {
        this.raceId = raceId;
        this.answers = answers;
        this.scores = scores;
        this.explain = explain;
    }

    @Override
    public ArrayList<Integer> execute() throws Exception {
        return post("commit", new TypeToken<ArrayList<Integer>>() { }.getType());
    }
}
