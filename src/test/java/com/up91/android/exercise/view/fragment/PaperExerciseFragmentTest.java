package com.up91.android.exercise.view.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.*;

import com.nd.hy.android.commons.bus.EventBus;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.cache.ExerciseStateCache;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.view.exercise.ExerciseType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PaperExerciseFragmentTest extends ServerTest {

    static String text(BaseRaceQuestionFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** Picks the option and waits until the answer is stored. */
    static void answer(BaseRaceQuestionFragment page, int option) throws InterruptedException {
        ListView options = page.getView().findViewById(R.id.options);
        options.performItemClick(null, option, option);
        waitFor(() -> page.exercise.getShowPolicy().getPaperRequesAnswer(70).stream()
                .anyMatch(stored -> stored.questionId == page.exercise.questionId && stored.answer.equals(String.valueOf((char) ('A' + option)))));
    }

    static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void answeringShowsTheQuestionsAndKeepsTheTimeInMilliseconds() throws Exception {
        PaperExerciseFragment fragment = openExercise(ExerciseType.PAPER_NORMAL_RESPONSE, 7);
        assertEquals("2 + 3 = ?", text(page(fragment, 0), R.id.question));
        assertEquals(4, fragment.pager.getAdapter().getCount());
        assertEquals("Single choice", fragment.getActivity().getTitle());
        assertEquals("00:30:00", fragment.countDownView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        fragment.onStop();
        assertEquals(1795000, ExerciseStateCache.getContinueState().getCountDownTime());
        fragment.onStart();
        assertEquals("00:29:55", fragment.countDownView.getText().toString());
    }

    @Test
    public void errorsShowAndAClickRetries() throws Exception {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        PaperExerciseFragment offline = openExercise(ExerciseType.PAPER_NORMAL_RESPONSE, 7);
        assertEquals("No network", ((TextView) offline.getView().findViewById(R.id.error)).getText().toString());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));

        server.stop();
        PaperExerciseFragment fragment = openExercise(ExerciseType.PAPER_NORMAL_RESPONSE, 7);
        TextView error = fragment.getView().findViewById(R.id.error);
        waitFor(() -> error.isShown());
        assertEquals("Loading failed", error.getText().toString());
        startServerAgain();
        error.performClick();
        page(fragment, 0);
    }

    @Test
    public void aContinuedPaperKeepsItsAnswersAndPosition() throws Exception {
        PaperExerciseFragment fragment = openExercise(ExerciseType.PAPER_NORMAL_RESPONSE, 7);
        fragment.pager.setCurrentItem(1);
        BaseRaceQuestionFragment page = page(fragment, 1);
        page.visibleStart -= 63500;
        answer(page, 1);
        waitFor(() -> ExerciseStateCache.getContinueState().getQuestionPosition() == 2);
        assertEquals(63, page.currentQuestion.getUserAnswer().getCostSeconds());

        fragment = openExercise(ExerciseType.PAPER_CONTINUE_RESPONSE, 7);
        page = page(fragment, 1);
        assertEquals(2, fragment.pager.getCurrentItem());
        assertEquals("Continue after question 2", ShadowToast.getTextOfLatestToast());
        assertTrue(((ListView) page.getView().findViewById(R.id.options)).isItemChecked(1));
    }

    @Test
    public void aCommitWithSubjectiveQuestionsTurnsToExplainThenFinishesToTheRank() throws Exception {
        PaperExerciseFragment fragment = openExercise(ExerciseType.PAPER_NORMAL_RESPONSE, 7);
        answer(page(fragment, 0), 1);
        fragment.getView().findViewById(R.id.answer_card).performClick();
        assertEquals("1 ✓", dialog().getListView().getAdapter().getItem(0));
        shadowOf(dialog()).clickOnItem(2);
        assertEquals(2, fragment.pager.getCurrentItem());
        fragment.getView().findViewById(R.id.answer_card).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> fragment.paperExplainMode);
        RaceContinueState state = ExerciseStateCache.getContinueState();
        assertEquals(ExerciseType.PAPER_EXPLAIN, state.getExerciseType());
        BaseRaceQuestionFragment page = page(fragment, 0);
        waitFor(() -> text(page, R.id.bottom_bar).equals("Answer: B. Two and three make five."));

        fragment.getActivity().onBackPressed();
        assertEquals("0 answers changed. Commit them?", message(dialog()));
        fragment.pager.setCurrentItem(3);
        answer(page(fragment, 3), 2);
        fragment.getActivity().onBackPressed();
        assertEquals("1 answers changed. Commit them?", message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> fragment.getActivity().isFinishing());
        assertNull(ExerciseStateCache.getContinueState());
        assertEquals("Paper committed", ShadowToast.getTextOfLatestToast());
        Intent rank = shadowOf(fragment.getActivity()).getNextStartedActivity();
        PaperRankFragment result = (PaperRankFragment) open(PaperRankActivity.class, rank).get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> result.statistics != null);
        assertEquals("30", result.scoreView.getText().toString());
    }

    @Test
    public void aReviewRestoresExplainModeOrChecksTheLocalIds() throws Exception {
        openExercise(ExerciseType.PAPER_NORMAL_RESPONSE, 7);
        waitFor(() -> ExerciseStateCache.getContinueState() != null);
        EventBus.postEvent("DIALOG_RIGHT_CLICK");
        waitFor(() -> ExerciseStateCache.getContinueState().getExerciseType() == ExerciseType.PAPER_EXPLAIN);
        PaperExerciseFragment review = openExercise(ExerciseType.PAPER_CONTINUE_RESPONSE, 7);
        assertTrue(review.paperExplainMode);
        assertEquals(4, review.pager.getAdapter().getCount());
        assertEquals("Grade the subjective answers, after question 0", ShadowToast.getTextOfLatestToast());

        page(openExercise(ExerciseType.RACE_EXPLAIN, 7), 0);
        review.raceExercise.setQuestionIds(Arrays.asList(701, 9));
        PaperExerciseFragment stale = openExercise(ExerciseType.RACE_EXPLAIN, 7);
        TextView error = stale.getView().findViewById(R.id.error);
        waitFor(() -> error.isShown());
        error.performClick();
        waitFor(() -> error.isShown());
    }

    @Test
    public void aRaceResponseTimesEachQuestionAsksBeforeQuittingAndCommitsWhenTimeIsUp() throws Exception {
        PaperExerciseFragment fragment = openExercise(ExerciseType.RACE_NORMAL_RESPONSE, 7);
        BaseRaceQuestionFragment page = page(fragment, 0);
        assertTrue(page instanceof QuestionFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        fragment.pager.setCurrentItem(1);
        waitFor(() -> fragment.raceExercise.getPaperRequesAnswer(70).size() == 1);
        assertEquals(7, fragment.raceExercise.getPaperRequesAnswer(70).get(0).getCostSeconds());

        fragment.getActivity().onBackPressed();
        AlertDialog quit = dialog();
        assertEquals("4 questions are unanswered. Quit the paper?", message(quit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals("Time is up. Commit your answers.", message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> fragment.paperExplainMode);
        quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> fragment.getActivity().isFinishing());
    }
}
