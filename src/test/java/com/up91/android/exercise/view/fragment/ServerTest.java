package com.up91.android.exercise.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.up91.android.exercise.R;
import com.up91.android.exercise.service.cache.ExerciseStateCache;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.view.exercise.ExerciseType;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.*;
import java.util.function.BooleanSupplier;

import exerciseserver.ExerciseServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the server stand-in on the port of the app's setting and opens the app's activities as it does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    static final Paper PAPER = new Paper();
    ExerciseServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        PAPER.setPaperId(70);
        PAPER.setCompletionSeconds(1800);
        ExerciseStateCache.release();
        startServerAgain();
    }

    void startServerAgain() throws Exception {
        server = new ExerciseServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.exercise_server)).getPort());
        server.start();
    }

    @After
    public void stopServer() {
        opened.forEach(ActivityController::destroy);
        server.stop();
    }

    <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    PaperExerciseFragment openExercise(ExerciseType type, int raceId) {
        Intent intent = new Intent().putExtra("RACE_ID", raceId).putExtra("PAPER", PAPER).putExtra("EXERCISE_TYPE", type);
        return (PaperExerciseFragment) open(ExerciseActivity.class, intent).get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Runs the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            Assert.assertTrue("timed out", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The page of the question at the position, once its question is shown. */
    static BaseRaceQuestionFragment page(PaperExerciseFragment fragment, int position) throws InterruptedException {
        BaseRaceQuestionFragment[] page = new BaseRaceQuestionFragment[1];
        waitFor(() -> {
            for (Object child : fragment.getChildFragmentManager().getFragments() == null ? List.of() : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof BaseRaceQuestionFragment && ((BaseRaceQuestionFragment) child).exercise.position == position
                        && ((BaseRaceQuestionFragment) child).currentQuestion != null) {
                    page[0] = (BaseRaceQuestionFragment) child;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }
}
