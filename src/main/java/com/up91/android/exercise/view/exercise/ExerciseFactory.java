package com.up91.android.exercise.view.exercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.view.fragment.PaperRankActivity;

public final class ExerciseFactory {
    /** The exercise of the "RACE_ID", "PAPER" and "EXERCISE_TYPE" arguments, or null without a paper or type. */
    public static RaceExercise create(Bundle args) {
        Paper paper = (Paper) args.getSerializable("PAPER");
        ExerciseType type = (ExerciseType) args.getSerializable("EXERCISE_TYPE");
        return paper == null || type == null ? null : new RaceExercise(args.getInt("RACE_ID"), paper, type);
    }

    public static void openPaperResult(Activity activity, Paper paper) {
        activity.startActivity(new Intent(activity, PaperRankActivity.class).putExtra("paper_has_finish", paper));
    }
}
