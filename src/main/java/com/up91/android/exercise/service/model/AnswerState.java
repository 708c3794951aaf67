/*
 * Marks whether a stored answer has been chosen; RaceExercise filters out NONE when counting
 * answered questions.
 */
package com.up91.android.exercise.service.model;

public enum AnswerState {
    NONE, ANSWERED
}
