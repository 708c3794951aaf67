/*
 * Builds a RaceExercise from fragment arguments and opens the rank screen for a finished paper.
 */
package com.up91.android.exercise.view.exercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.view.fragment.PaperRankActivity;

public final class ExerciseFactory {
    public static RaceExercise create(Bundle args) {
        Paper paper = (Paper) args.getSerializable("PAPER");
        ExerciseType type = (ExerciseType) args.getSerializable("EXERCISE_TYPE");
        // Returns null when "PAPER" or "EXERCISE_TYPE" is missing; a missing "RACE_ID" reads as 0.
        return paper == null || type == null ? null : new RaceExercise(args.getInt("RACE_ID"), paper, type);
    }

    public static void openPaperResult(Activity activity, Paper paper) {
        activity.startActivity(new Intent(activity, PaperRankActivity.class).putExtra("paper_has_finish", paper));
    }
}
