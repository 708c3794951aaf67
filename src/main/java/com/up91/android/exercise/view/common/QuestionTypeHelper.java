/*
 * Sets an activity's title to the question type name at index type of question_types; an index
 * outside that array throws ArrayIndexOutOfBoundsException.
 */
package com.up91.android.exercise.view.common;

import android.app.Activity;

import com.up91.android.exercise.R;

public final class QuestionTypeHelper {
    public static void updateQuestionType(Activity activity, int type) {
        activity.setTitle(activity.getResources().getStringArray(R.array.question_types)[type]);
    }
}
