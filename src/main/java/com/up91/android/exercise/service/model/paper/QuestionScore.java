package com.up91.android.exercise.service.model.paper;

import java.io.Serializable;

public class QuestionScore implements Serializable {
    private int questionId;
    private int score;
}
