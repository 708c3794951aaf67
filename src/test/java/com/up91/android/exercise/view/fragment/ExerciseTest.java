/*
 * Robolectric tests that drive the exercise and rank screens end to end against a local exercise
 * server. The server is started before each test on the port taken from the exercise_server
 * string, and stopped after each test once every opened activity is destroyed. open builds and
 * sets up an activity, puts its controller at the front of opened and returns its content
 * fragment, so content reads the most recently opened screen. waitFor polls a condition and idles
 * the main looper between tries, letting server replies and posted work land on the main thread;
 * page, answer and dialog are built on it.
 */
package com.up91.android.exercise.view.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.*;
import android.support.v4.app.*;
import android.widget.*;

import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.view.exercise.ExerciseType;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.*;
import java.util.function.BooleanSupplier;

import exerciseserver.ExerciseServer;
import lombok.SneakyThrows;

import static android.os.Looper.getMainLooper;
import static com.up91.android.exercise.service.cache.ExerciseStateCache.getContinueState;
import static com.up91.android.exercise.view.exercise.ExerciseType.*;
import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
    /**
     * Paper 70 with 1800 seconds to complete, set in startServer; every exercise screen gets it in
     * its intent, which is why a fresh countdown reads 00:30:00.
     */
    final Paper paper = new Paper();
    /**
     * Newest first: open inserts at index 0, so content and opened.get(0) always mean the latest
     * screen.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();
    ExerciseServer server;

    @Before
    public void startServer() throws Exception {
        paper.setPaperId(70);
        paper.setCompletionSeconds(1800);
        server = new ExerciseServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.exercise_server)).getPort());
    }

    @After
    public void stopServer() {
        opened.forEach(ActivityController::destroy);
        server.stop();
    }

    <T> T open(Class<? extends FragmentActivity> type, Intent intent) {
        opened.add(0, Robolectric.buildActivity(type, intent).setup());
        return content();
    }

    <T> T content() {
        return (T) ((FragmentActivity) opened.get(0).get()).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    PaperExerciseFragment exercise(ExerciseType type) {
        return open(ExerciseActivity.class, new Intent().putExtra("RACE_ID", 7).putExtra("PAPER", paper).putExtra("EXERCISE_TYPE", type));
    }

    @SneakyThrows
    static void waitFor(BooleanSupplier condition) {
        // Gives up after 500 tries of a 10 ms sleep each; the sleep gives background threads time
        // to reply, and idle then runs whatever they posted to the main looper.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue(i < 500);
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    static BaseRaceQuestionFragment page(PaperExerciseFragment fragment, int position) {
        // Pages exist only after the pager has laid out a child; currentQuestion being set shows
        // that the page's question has loaded.
        waitFor(() -> fragment.pager.getChildCount() > 0);
        BaseRaceQuestionFragment page = (BaseRaceQuestionFragment) fragment.pagerAdapter.instantiateItem(fragment.pager, position);
        waitFor(() -> page.currentQuestion != null);
        return page;
    }

    static void answer(PaperExerciseFragment fragment, int position, int option, int answers) {
        // Clicks the option row with position and id both equal to option, then waits until paper
        // 70 holds the given total number of stored answers.
        page(fragment, position).getView().<ListView>findViewById(R.id.options).performItemClick(null, option, option);
        waitFor(() -> fragment.raceExercise.getPaperRequesAnswer(70).size() == answers);
    }

    static AlertDialog dialog() {
        // Idles first so that a dialog posted by the previous action is shown before it is read.
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static <V extends TextView> V view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    @Test
    public void answeringKeepsTheTimeInMillisecondsAndAContinuedPaperItsAnswersAndPosition() {
        assertEquals("00:30:00", exercise(PAPER_CONTINUE_RESPONSE).countDownView.getText());
        PaperExerciseFragment fragment = exercise(PAPER_NORMAL_RESPONSE);
        assertEquals("2 + 3 = ?", view(page(fragment, 0), R.id.question).getText());
        assertEquals("Single choice", fragment.getActivity().getTitle());
        // Five idled seconds followed by a stop and start must leave the countdown at 1795
        // seconds, shown as 00:29:55.
        shadowOf(getMainLooper()).idleFor(5, SECONDS);
        fragment.onStop();
        fragment.onStart();
        assertEquals("00:29:55", fragment.countDownView.getText());

        fragment.pager.setCurrentItem(1);
        // Backdates the time page 1 became visible by 63.5 seconds, so the answer's recorded cost
        // is the 63 seconds asserted below.
        page(fragment, 1).visibleStart -= 63500;
        answer(fragment, 1, 1, 1);
        waitFor(() -> getContinueState().getQuestionPosition() == 1);
        assertEquals(63, fragment.raceExercise.getPaperRequesAnswer(70).get(0).getCostSeconds());

        PaperExerciseFragment continued = exercise(PAPER_CONTINUE_RESPONSE);
        // A new continue-mode screen must restore the stored answer, with option 1 checked, and
        // page position 1.
        assertTrue(page(continued, 1).getView().<ListView>findViewById(R.id.options).isItemChecked(1));
        assertEquals(1, continued.pager.getCurrentItem());
    }

    @Test
    public void withoutNetworkTheScreensSaySo() {
        // Clearing the active network info makes the shadowed ConnectivityManager report that no
        // network is available.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("No network", view(exercise(PAPER_NORMAL_RESPONSE), R.id.error).getText());
        assertTrue(view(open(PaperRankActivity.class, new Intent().putExtra("paper_has_finish", paper)), R.id.no_network).isShown());
    }

    @Test
    public void aCommitWithSubjectiveQuestionsTurnsToExplainThenFinishesToTheRank() {
        PaperExerciseFragment fragment = exercise(PAPER_NORMAL_RESPONSE);
        answer(fragment, 0, 1, 1);
        view(fragment, R.id.answer_card).performClick();
        // The answer card marks question 1 as answered; clicking item 2 must move the pager to
        // page 2.
        assertEquals("1 *", dialog().getListView().getAdapter().getItem(0));
        shadowOf(dialog()).clickOnItem(2);
        assertEquals(2, fragment.pager.getCurrentItem());
        // Confirming the card commits; the bottom bar of page 0 must then show the key and the
        // explanation.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView bar = view(page(fragment, 0), R.id.bottom_bar);
        waitFor(bar::isShown);
        assertEquals("Answer: B. Two and three make five.", bar.getText());

        // A second answer makes the back press report one changed answer; confirming finishes the
        // activity, and its next started intent opens the rank screen.
        answer(fragment, 2, 2, 2);
        fragment.getActivity().onBackPressed();
        assertEquals("1 answers changed", shadowOf(dialog()).getMessage());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> fragment.getActivity().isFinishing());
        PaperRankFragment rank = open(PaperRankActivity.class, shadowOf(fragment.getActivity()).getNextStartedActivity());
        waitFor(() -> rank.statistics != null);
        assertEquals("3.  Wang  30  00:00:00", rank.rankListView.getAdapter().getItem(2).toString());
        // Recreating the rank activity must load its three rows again.
        opened.get(0).recreate();
        PaperRankFragment recreated = content();
        waitFor(() -> recreated.rankListView.getCount() == 3);
    }

    @Test
    public void aRaceResponseTimesEachQuestionAsksBeforeQuittingAndCommitsWhenTimeIsUpToAReview() {
        PaperExerciseFragment fragment = exercise(RACE_NORMAL_RESPONSE);
        page(fragment, 0);
        // Seven idled seconds on page 0, then turning to page 1, must store one answer that cost 7
        // seconds.
        shadowOf(getMainLooper()).idleFor(7, SECONDS);
        fragment.pager.setCurrentItem(1);
        waitFor(() -> fragment.raceExercise.getPaperRequesAnswer(70).size() == 1);
        assertEquals(7, fragment.raceExercise.getPaperRequesAnswer(70).get(0).getCostSeconds());

        fragment.getActivity().onBackPressed();
        assertEquals("3 unanswered. Quit?", shadowOf(dialog()).getMessage());
        // Idling 30 minutes runs out the 1800-second countdown while the quit dialog is open, and
        // the time-up dialog replaces it.
        shadowOf(getMainLooper()).idleFor(30, MINUTES);
        assertEquals("Time is up", shadowOf(dialog()).getMessage());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> fragment.paperExplainMode);
        // A continue-mode screen opened afterwards must show explanations.
        assertTrue(page(exercise(PAPER_CONTINUE_RESPONSE), 0).exercise.getShowPolicy().isShowExplanation());
    }
}
