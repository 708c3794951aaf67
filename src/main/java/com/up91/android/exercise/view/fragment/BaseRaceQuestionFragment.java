/*
 * One question page. It reads its QuestionParam from the "EXERCISE_CONTAINER" argument, requests
 * the question, and binds its text and options. It attaches the stored UserAnswer for this paper
 * and question, or a new unsaved one. Tapping an option records its letter, marks the answer
 * ANSWERED and hands it to the subclass's saveAnswer. Load failures show a tappable error that
 * reloads the same question. The save threads persist the answer and announce the page position.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.*;
import android.widget.*;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.BaseFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.GetPaperQuestionAction;
import com.up91.android.exercise.service.model.*;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.widget.SubTimer;

import java.util.ArrayList;

public abstract class BaseRaceQuestionFragment extends BaseFragment {
    QuestionParam exercise;
    Question currentQuestion;
    /**
     * Checked after binding so a visibility hint that came before the question is applied again.
     */
    boolean visibleToUser;
    long visibleStart = -1;
    boolean explanationShown;
    BaseAdapter questionAdapter;
    SubTimer subTimer;
    ContentLoadingProgressBar loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingView = getView().findViewById(R.id.loading);
        exercise = (QuestionParam) getArguments().getSerializable("EXERCISE_CONTAINER");
        loadQuestion(exercise.getQuestionId());
    }

    abstract void saveAnswer(UserAnswer userAnswer);

    /**
     * Also serves retries and loadNoteData; the keyword is always sent empty from here.
     */
    protected void loadQuestion(int questionId) {
        // The paper's score list (cast, so it must be an ArrayList) and the explain flag are sent
        // with the request.
        postAction(new GetPaperQuestionAction(exercise.getCourseId(),
                questionId,
                "",
                this.exercise.getExerciseType().isExplain(),
                (ArrayList<QuestionScore>) exercise.getQuestionScoreList()), new RequestCallback<Question>() {

            @Override
            public void onSuccess(Question question) {
                // A null reply is treated as empty and gets the same retry behavior as a failure.
                if (question == null) {
                    showError(false, new QuestionEmptyListener(this));
                } else {
                    loadingView.hide();
                    showContentView();
                    bindQuestion(exercise, question);
                    // Posted after binding, so collection state refers to the bound question.
                    EventBus.postEvent("UPDATE_COLLECTION");
                }
            }

            @Override
            public void onFail(RequestError error) {
                loadingView.hide();
                showError(false, new QuestionErrorListener(this));
            }
        });
    }

    /**
     * Must run before refreshBottomBar or the sub timer, since both read currentQuestion and its
     * userAnswer.
     */
    void bindQuestion(QuestionParam param, Question question) {
        currentQuestion = question;
        question.hasGetNoteData = question.explanation != null;
        UserAnswer answer = new UserAnswer();
        answer.uid = AssistModule.INSTANCE.getUserState().getUserId();
        answer.serialId = param.getShowPolicy().getRace().getPaperId();
        answer.questionId = param.getQuestionId();
        // Scans every stored answer for the paper; the last row with a matching question id wins,
        // otherwise the fresh answer stays, with state NONE and no answer letter.
        for (UserAnswer stored : param.getShowPolicy().getPaperRequesAnswer(answer.serialId)) {
            answer = stored.questionId == answer.questionId ? stored : answer;
        }
        question.userAnswer = answer;
        getView().<TextView>findViewById(R.id.question).setText(question.content);
        ListView options = getView().findViewById(R.id.options);
        options.setAdapter(questionAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1, question.options));
        options.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (answer.answer != null) {
            // Letters map to option indexes, for example "C" selects index 2, so a stored answer
            // must start with a letter inside the options range.
            options.setItemChecked(answer.answer.charAt(0) - 'A', true);
        }
        options.setOnItemClickListener((parent, view, position, id) -> {
            // Position 1 is stored as "B".
            question.userAnswer.answer = "" + (char) ('A' + position);
            question.userAnswer.answerState = AnswerState.ANSWERED;
            saveAnswer(question.userAnswer);
        });
        refreshBottomBar();
        onQuestionLoaded(question);
        // Applied again now that currentQuestion is set, so visibility handling sees the bound
        // question.
        if (visibleToUser) {
            setUserVisibleHint(true);
        }
    }

    void onQuestionLoaded(Question question) {
    }

    void showError(boolean noNetwork, View.OnClickListener retry) {
        showError(getView(), noNetwork, retry);
    }

    /**
     * Static so the exercise fragment can reuse it; the page must contain loading and error views.
     */
    static void showError(View page, boolean noNetwork, View.OnClickListener retry) {
        page.<ContentLoadingProgressBar>findViewById(R.id.loading).hide();
        TextView error = page.findViewById(R.id.error);
        error.setText(noNetwork ? R.string.no_network : R.string.load_error);
        error.setOnClickListener(retry);
        error.setVisibility(View.VISIBLE);
    }

    void showContentView() {
        getView().findViewById(R.id.content).setVisibility(View.VISIBLE);
    }

    /**
     * The new SubTimer starts from the seconds already recorded on the answer.
     */
    void startSubTimer(Question question) {
        subTimer = new SubTimer(question.getUserAnswer().getCostSeconds());
    }

    void refreshBottomBar() {
        TextView bar = getView().findViewById(R.id.bottom_bar);
        // The bar shows only in explain modes and only when an explanation came back.
        bar.setVisibility(exercise.getShowPolicy().isShowExplanation() && currentQuestion.hasGetNoteData ? View.VISIBLE : View.GONE);
        // Without a key, the bar shows the explanation alone; with one, both go through the
        // answer_key format.
        bar.setText(currentQuestion.key == null ? currentQuestion.explanation : getString(R.string.answer_key, currentQuestion.key, currentQuestion.explanation));
    }

    /**
     * There is no separate note request; the whole question is loaded again.
     */
    void loadNoteData() {
        loadQuestion(exercise.getQuestionId());
    }

    /**
     * Hides the error view and loads the same question id again; the constructor argument is not
     * stored.
     */
    class QuestionEmptyListener implements View.OnClickListener {
        QuestionEmptyListener(Object callback) {
        }

        @Override
        public void onClick(View v) {
            v.setVisibility(View.GONE);
            loadQuestion(exercise.getQuestionId());
        }
    }

    class QuestionErrorListener extends QuestionEmptyListener {
        QuestionErrorListener(Object callback) {
            super(callback);
        }
    }

    /**
     * When started, saves the current answer row off the main thread, then posts the page
     * position. Posting after the save means receivers see the stored row.
     */
    class SaveAnswerTask extends Thread {
        SaveAnswerTask(BaseRaceQuestionFragment fragment) {
        }

        @Override
        public void run() {
            currentQuestion.userAnswer.save();
            EventBus.postEvent("UPDATE_SUBJECT_ANSWER_DATA", exercise.getPosition());
        }
    }

    class PaperSaveAnswerTask extends SaveAnswerTask {
        PaperSaveAnswerTask(BaseRaceQuestionFragment fragment) {
            super(fragment);
        }

        @Override
        public void run() {
            // In explain modes the change flag is set to true; an earlier true is never cleared.
            currentQuestion.userAnswer.isAnswerChange |= exercise.getExerciseType().isExplain();
            super.run();
        }
    }
}
