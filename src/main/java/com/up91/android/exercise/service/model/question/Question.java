package com.up91.android.exercise.service.model.question;

import com.up91.android.exercise.service.model.UserAnswer;

import java.util.List;

/**
 * A question of a paper. The answer key and explanation come only in explain mode. A subjective
 * question's options are its score choices, so its self-grade is picked like an option.
 */
public class Question {
    private int baseQuestionType;
    private String content;
    private List<String> options;
    private int completionSeconds;
    private String key;
    private String explanation;
    private boolean hasGetNoteData;
    private transient UserAnswer userAnswer;

    public int getBaseQuestionType() {
        return baseQuestionType;
    }

    public String getContent() {
        return content;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getCompletionSeconds() {
        return completionSeconds;
    }

    public String getKey() {
        return key;
    }

    public String getExplanation() {
        return explanation;
    }

    /** Takes the key and explanation of the same question fetched in explain mode. */
    public void setExplanation(Question explained) {
        key = explained.key;
        explanation = explained.explanation;
        hasGetNoteData = true;
    }

    public boolean isHasGetNoteData() {
        return hasGetNoteData;
    }

    public UserAnswer getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(UserAnswer userAnswer) {
        this.userAnswer = userAnswer;
    }
}
