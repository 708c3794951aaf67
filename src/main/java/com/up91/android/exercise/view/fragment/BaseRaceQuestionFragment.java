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

import java.util.*;

/** A question page; the nested listeners and tasks take what their callers pass. */
public abstract class BaseRaceQuestionFragment extends BaseFragment {
    protected QuestionParam exercise;
    protected Question currentQuestion;
    protected boolean visibleToUser;
    protected long visibleStart = -1;
    protected boolean explanationShown;
    protected BaseAdapter questionAdapter;
    protected SubTimer subTimer;
    protected ContentLoadingProgressBar loadingView;
    private TextView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        loadingView = (ContentLoadingProgressBar) view.findViewById(R.id.loading);
        errorView = (TextView) view.findViewById(R.id.error);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        exercise = (QuestionParam) getArguments().getSerializable("EXERCISE_CONTAINER");
        loadQuestion(exercise.getQuestionId());
    }

    protected abstract void saveAnswer(UserAnswer userAnswer);

    protected void loadQuestion(int questionId) {
        postAction(questionAction(questionId, exercise.getExerciseType().isExplain()), new RequestCallback<Question>() {
            @Override
            public void onSuccess(Question question) {
                if (question == null) {
                    showError(false, new QuestionEmptyListener(this));
                } else {
                    loadingView.hide();
                    showContentView();
                    bindQuestion(exercise, question);
                }
            }

            @Override
            public void onFail(RequestError error) {
                showError(false, new QuestionErrorListener(this));
            }
        });
    }

    private GetPaperQuestionAction questionAction(int questionId, boolean explain) {
        return new GetPaperQuestionAction(exercise.getCourseId(), questionId, "", explain, (ArrayList<QuestionScore>) exercise.getQuestionScoreList());
    }

    protected void bindQuestion(QuestionParam param, Question question) {
        currentQuestion = question;
        question.userAnswer = new UserAnswer();
        question.userAnswer.uid = AssistModule.INSTANCE.getUserState().getUserId();
        question.userAnswer.serialId = param.getShowPolicy().getRace().getPaperId();
        question.userAnswer.questionId = param.getQuestionId();
        for (UserAnswer stored : param.getShowPolicy().getPaperRequesAnswer(question.userAnswer.serialId)) {
            if (stored.questionId == param.getQuestionId()) {
                question.userAnswer = stored;
            }
        }
        ((TextView) getView().findViewById(R.id.question)).setText(question.content);
        List<String> labels = new ArrayList<>();
        for (String option : question.options) {
            labels.add((char) ('A' + labels.size()) + ". " + option);
        }
        ListView options = (ListView) getView().findViewById(R.id.options);
        questionAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1, labels);
        options.setAdapter(questionAdapter);
        options.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (question.userAnswer.answer != null) {
            options.setItemChecked(question.userAnswer.answer.charAt(0) - 'A', true);
        }
        options.setOnItemClickListener((parent, view, position, id) -> {
            question.userAnswer.answer = String.valueOf((char) ('A' + position));
            question.userAnswer.answerState = AnswerState.ANSWERED;
            saveAnswer(question.userAnswer);
        });
        refreshBottomBar();
        onQuestionLoaded(question);
        if (visibleToUser) {
            setUserVisibleHint(true);
        }
    }

    protected void onQuestionLoaded(Question question) {
    }

    protected void showError(boolean noNetwork, View.OnClickListener retry) {
        loadingView.hide();
        errorView.setText(noNetwork ? R.string.no_network : R.string.load_error);
        errorView.setOnClickListener(retry);
        errorView.setVisibility(View.VISIBLE);
    }

    protected void showContentView() {
        errorView.setVisibility(View.GONE);
        getView().findViewById(R.id.content).setVisibility(View.VISIBLE);
    }

    protected void startSubTimer(Question question) {
        subTimer = new SubTimer(question.getUserAnswer().getCostSeconds());
    }

    protected void refreshBottomBar() {
        Question question = currentQuestion;
        TextView bar = (TextView) getView().findViewById(R.id.bottom_bar);
        bar.setVisibility(exercise.getShowPolicy().isShowExplanation() && question.explanation != null ? View.VISIBLE : View.GONE);
        bar.setText(question.key == null ? question.explanation : getString(R.string.answer_key, question.key, question.explanation));
    }

    protected void loadNoteData() {
        postAction(questionAction(exercise.getQuestionId(), true), new RequestCallback<Question>() {
            @Override
            public void onSuccess(Question explained) {
                currentQuestion.key = explained.key;
                currentQuestion.explanation = explained.explanation;
                currentQuestion.hasGetNoteData = true;
                refreshBottomBar();
            }

            @Override
            public void onFail(RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }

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
            currentQuestion.userAnswer.isAnswerChange |= exercise.getExerciseType().isExplain();
            super.run();
        }
    }
}
