/*
 * Score of one question in a paper; Gson fills and sends its package-private fields.
 */
package com.up91.android.exercise.service.model.paper;

import java.io.Serializable;

public class QuestionScore implements Serializable {
    int questionId;
    int score;
}
