/*
 * One user's answer to one question, kept as an ActiveAndroid model row and queried by uid and
 * serialId.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;

import lombok.*;

@Getter
public class UserAnswer extends Model {
    public long uid;
    /**
     * Holds the paper id: bindQuestion sets it from the paper, and queries match it against one.
     */
    public int serialId;
    public int questionId;
    public String answer;
    /**
     * New answers start as NONE until an option is picked.
     */
    public AnswerState answerState = AnswerState.NONE;
    @Setter
    int costSeconds;
    public boolean isAnswerChange;
}
