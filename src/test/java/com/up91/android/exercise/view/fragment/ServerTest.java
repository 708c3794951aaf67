package com.up91.android.exercise.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.up91.android.exercise.R;
import com.up91.android.exercise.service.cache.ExerciseStateCache;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.view.exercise.ExerciseType;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import exerciseserver.ExerciseServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the server stand-in on the port of the app's setting and opens the app's activities. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    ExerciseServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        ExerciseStateCache.release();
        server = new ExerciseServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.exercise_server)).getPort());
        server.start();
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        server.stop();
    }

    static Paper paper(int paperId) {
        Paper paper = new Paper();
        paper.setPaperId(paperId);
        paper.setTitle("Arithmetic");
        paper.setCompletionSeconds(1800);
        return paper;
    }

    <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    PaperExerciseFragment openExercise(ExerciseType type, int raceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class)
                .putExtra("RACE_ID", raceId).putExtra("PAPER", paper(70)).putExtra("EXERCISE_TYPE", type);
        return (PaperExerciseFragment) open(ExerciseActivity.class, intent).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The loaded page of the question at the position. */
    static BaseRaceQuestionFragment page(PaperExerciseFragment fragment, int position) throws InterruptedException {
        BaseRaceQuestionFragment[] page = new BaseRaceQuestionFragment[1];
        waitFor(() -> {
            for (Object child : fragment.getChildFragmentManager().getFragments()) {
                BaseRaceQuestionFragment question = (BaseRaceQuestionFragment) child;
                if (question != null && question.exercise.getPosition() == position && question.currentQuestion != null) {
                    page[0] = question;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }
}
