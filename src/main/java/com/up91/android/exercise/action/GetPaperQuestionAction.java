package com.up91.android.exercise.action;

import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.question.Question;

import java.util.ArrayList;

public class GetPaperQuestionAction extends ExerciseAction<Question> {
    private final int courseId;
    private final int questionId;
    private final String keyword;
    private final boolean explain;
    private final ArrayList<QuestionScore> scores;

    public GetPaperQuestionAction(int courseId, int questionId, String keyword, boolean explain, ArrayList<QuestionScore> scores) {
        this.courseId = courseId;
        this.questionId = questionId;
        this.keyword = keyword;
        this.explain = explain;
        this.scores = scores;
    }

    @Override
    public Question execute() throws Exception {
        return post("question", Question.class);
    }
}
