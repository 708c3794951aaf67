package com.up91.android.exercise.service.model;

import com.activeandroid.Model;

import lombok.*;

public class UserAnswer extends Model {
    public long uid;
    public int serialId;
    public int questionId;
    public String answer;
    @Getter
    public AnswerState answerState = AnswerState.NONE;
    @Getter
    @Setter
    int costSeconds;
    public boolean isAnswerChange;
}
