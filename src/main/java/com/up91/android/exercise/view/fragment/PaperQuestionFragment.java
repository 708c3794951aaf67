/*
 * Question page for paper exercises. It times how long each page is visible, writes that time into
 * the answer, and then saves the answer with a PaperSaveAnswerTask. On the explain-mode bus event
 * it switches its page policy to paper explain, refreshes its list and bottom bar, and loads notes
 * when needed.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.view.common.QuestionTypeHelper;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.exercise.RaceExercise;

public class PaperQuestionFragment extends BaseRaceQuestionFragment {

    public static PaperQuestionFragment newInstance(QuestionParam args) {
        PaperQuestionFragment fragment = new PaperQuestionFragment();
        Bundle argsBundle = new Bundle();
        argsBundle.putSerializable("EXERCISE_CONTAINER", args);
        fragment.setArguments(argsBundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        if (exercise == null || currentQuestion == null) {
            // Only a negative visibleStart is replaced, so a visibility hint that arrives before
            // the question loads starts timing just once.
            if (visibleStart < 0) {
                visibleStart = System.currentTimeMillis();
            }
            return;
        }

        if (isVisibleToUser) {
            // Timing restarts from now each time the page becomes visible.
            visibleStart = System.currentTimeMillis();

            if (exercise.getShowPolicy().isShowSubTimer()) {
                startSubTimer(currentQuestion);
            }

            // 如果没有setExplanationShown的机会，所以自己设置一下
            if (!exercise.getShowPolicy().isShowExplanation()) {
                QuestionTypeHelper.updateQuestionType(getActivity(), currentQuestion.getBaseQuestionType());
                explanationShown = false;
            }
        }
    }

    @Override
    protected void saveAnswer(UserAnswer userAnswer) {
        if (userAnswer != null) {
            // Elapsed milliseconds are divided by 1000 and truncated: 65,400 ms gives 65 seconds.
            userAnswer.setCostSeconds((int)((System.currentTimeMillis() - visibleStart)/1000));
        }
        new PaperSaveAnswerTask(this).start();
    }

    /**
     * Bus handler run when a commit returns ids. It switches this page to the explain policy,
     * refreshes the list and bottom bar, and loads notes only once.
     */
    @ReceiveEvents(name = "SUBJECTIVE_EXPLAIN_MODE")
    private void subjectiveExplainMode() {
        if (questionAdapter == null) {
            return;
        }
        // The show policy is the RaceExercise itself, so its type and its policy change together.
        RaceExercise raceExercise = exercise.getShowPolicy();
        raceExercise.setExerciseType(ExerciseType.PAPER_EXPLAIN);
        raceExercise.initShowPolicy(ExerciseType.PAPER_EXPLAIN);
        questionAdapter.notifyDataSetChanged();
        refreshBottomBar();//更新底部两按钮(收藏,查看解析)
        if (!currentQuestion.isHasGetNoteData()) {
            loadNoteData();//获取笔记
        }
    }
}
