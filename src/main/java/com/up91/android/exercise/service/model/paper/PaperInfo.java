package com.up91.android.exercise.service.model.paper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The question ids of a paper and the score of each.
 */
public class PaperInfo implements Serializable {
    private ArrayList<Integer> questionIds;
    private ArrayList<QuestionScore> questionScoreList;

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public List<QuestionScore> getQuestionScoreList() {
        return questionScoreList;
    }
}
