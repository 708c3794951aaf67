/*
 * Question parsed from the "question" reply. Gson skips the transient userAnswer, which
 * bindQuestion attaches afterward.
 */
package com.up91.android.exercise.service.model.question;

import com.up91.android.exercise.service.model.UserAnswer;

import java.util.List;

import lombok.Getter;

@Getter
public class Question {
    int baseQuestionType;
    public String content;
    public List<String> options;
    int completionSeconds;
    public String key;
    public String explanation;
    /**
     * Set by bindQuestion to whether an explanation was returned.
     */
    public boolean hasGetNoteData;
    public transient UserAnswer userAnswer;
}
