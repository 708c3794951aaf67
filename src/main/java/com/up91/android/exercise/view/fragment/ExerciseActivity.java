/*
 * Hosts PaperExerciseFragment, built from the intent extras, in the content view. It is added only
 * on first creation, because after re-creation the fragment manager restores it. The back key goes
 * to the fragment's doBack instead of finishing the activity directly.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ExerciseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, PaperExerciseFragment.newInstance(getIntent().getExtras())).commit();
        }
    }

    @Override
    public void onBackPressed() {
        ((PaperExerciseFragment) getSupportFragmentManager().findFragmentById(android.R.id.content)).doBack();
    }
}
