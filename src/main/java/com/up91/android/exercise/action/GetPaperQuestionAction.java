/*
 * Asks the "question" path for one question by course and question id, along with a keyword, the
 * explain flag and the paper's score list, and parses the reply into a Question.
 */
package com.up91.android.exercise.action;

import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.question.Question;

import java.util.ArrayList;

public class GetPaperQuestionAction extends ExerciseAction<Question> {
    public GetPaperQuestionAction(int courseId, int questionId, String keyword, boolean explain, ArrayList<QuestionScore> scores) {
        super("question", Question.class, "courseId", courseId, "questionId", questionId, "keyword", keyword, "explain", explain, "scores", scores);
    }
}
