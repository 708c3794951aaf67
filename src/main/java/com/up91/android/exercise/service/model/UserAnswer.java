package com.up91.android.exercise.service.model;

import com.activeandroid.Model;

/**
 * The user's answer to one question of a paper (serialId), stored in the database.
 */
public class UserAnswer extends Model {
    private long uid;
    private int serialId;
    private int questionId;
    private String answer;
    private AnswerState answerState = AnswerState.NONE;
    private int costSeconds;
    private boolean isAnswerChange;

    public UserAnswer() {
    }

    public UserAnswer(long uid, int serialId, int questionId) {
        this.uid = uid;
        this.serialId = serialId;
        this.questionId = questionId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
        answerState = AnswerState.ANSWERED;
    }

    public AnswerState getAnswerState() {
        return answerState;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setAnswerChange(boolean answerChange) {
        isAnswerChange = answerChange;
    }
}
