package com.up91.android.exercise.view.fragment;

import android.os.SystemClock;
import android.widget.TextView;

import com.up91.android.exercise.R;
import com.up91.android.exercise.service.cache.ExerciseStateCache;
import com.up91.android.exercise.view.exercise.ExerciseType;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PaperExerciseFragmentTest extends ServerTest {

    @Test
    public void answeringShowsAPageAQuestionAndCountsDownInMilliseconds() throws Exception {
        PaperExerciseFragment fragment = openExercise(ExerciseType.PAPER_NORMAL_RESPONSE, 7);
        BaseRaceQuestionFragment first = page(fragment, 0);
        assertEquals(4, fragment.pager.getAdapter().getCount());
        assertEquals("2 + 3 = ?", ((TextView) first.getView().findViewById(R.id.question)).getText().toString());
        assertEquals("00:30:00", fragment.countDownView.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        fragment.onStop();
        assertEquals(1795000, ExerciseStateCache.getContinueState().getCountDownTime());
    }
}
