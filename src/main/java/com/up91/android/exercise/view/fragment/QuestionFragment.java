/*
 * General question page. When shown it may start the per-question timer; when hidden it calls
 * onQuestionLoaded again to store the timer value and save the answer. Answers are saved through
 * SaveAnswerTask.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;

import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.common.QuestionTypeHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;

public class QuestionFragment extends BaseRaceQuestionFragment {

    public static QuestionFragment newInstance(QuestionParam args) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle argsBundle = new Bundle();
        argsBundle.putSerializable("EXERCISE_CONTAINER", args);
        fragment.setArguments(argsBundle);

        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;

        if (exercise == null || currentQuestion == null) {
            return;
        }

        if (isVisibleToUser) {
            //如果设置小题计时，开始计时
            if (exercise.getShowPolicy().isShowSubTimer()) {
                startSubTimer(currentQuestion);
            }

            // 如果没有setExplanationShown的机会，所以自己设置一下
            if (!exercise.getShowPolicy().isShowExplanation()) {
                QuestionTypeHelper.updateQuestionType(getActivity(), currentQuestion.getBaseQuestionType());
                explanationShown = false;
            }
        } else {
            // 保存答案
            if (exercise.getShowPolicy().hasSaveUserAnswerAction()) {
                // Hiding the page reuses onQuestionLoaded so the sub timer's current time is
                // recorded and the answer is saved.
                onQuestionLoaded(currentQuestion);
            }
        }
    }

    @Override
    protected void onQuestionLoaded(Question question) {
        super.onQuestionLoaded(question);

        if (exercise.getShowPolicy().isShowSubTimer() && subTimer != null) {
            UserAnswer userAnswer = question.getUserAnswer();
            // The cost is replaced only while it is below the question's completion seconds. A
            // cost of 30 against a limit of 60 takes the timer value and stops the timer, while 60
            // or more is kept.
            if (userAnswer.getCostSeconds() < question.getCompletionSeconds()) {
                userAnswer.setCostSeconds(subTimer.getCurTime());
                subTimer.stop();
            }
            // Saved whether or not the cost changed.
            userAnswer.save();
        }
    }

    @Override
    protected void saveAnswer(UserAnswer userAnswer) {
        new SaveAnswerTask(this).start();
    }
}
