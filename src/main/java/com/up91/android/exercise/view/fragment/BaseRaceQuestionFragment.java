package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.BaseFragment;
import com.nd.hy.android.hermes.frame.data.query.QueryCriteria;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.GetPaperQuestionAction;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.widget.SubTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * A question page: the question, its options (a click answers) and, where the policy shows it,
 * the answer key and explanation. Its nested listeners and tasks take what their callers pass.
 */
public abstract class BaseRaceQuestionFragment extends BaseFragment {
    protected QuestionParam exercise;
    protected Question currentQuestion;
    protected boolean visibleToUser;
    protected long visibleStart = -1;
    protected boolean explanationShown;
    protected BaseAdapter questionAdapter;
    protected SubTimer subTimer;
    protected ContentLoadingProgressBar loadingView;
    private View contentView;
    private View bottomBar;
    private TextView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        contentView = view.findViewById(R.id.content);
        bottomBar = view.findViewById(R.id.bottom_bar);
        errorView = (TextView) view.findViewById(R.id.error);
        loadingView = (ContentLoadingProgressBar) view.findViewById(R.id.loading);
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

    /** Shows the question with the user's stored answer to it, or a new one. */
    protected void bindQuestion(QuestionParam param, Question question) {
        currentQuestion = question;
        long uid = AssistModule.INSTANCE.getUserState().getUserId();
        int paperId = param.getShowPolicy().getRace().getPaperId();
        QueryCriteria condition = new QueryCriteria("uid", uid).addEq("serialId", paperId).addEq("questionId", param.getQuestionId());
        List<UserAnswer> stored = new Select().from(UserAnswer.class).where(condition.getWhere(), condition.getWhereArgs()).execute();
        question.setUserAnswer(stored.isEmpty() ? new UserAnswer(uid, paperId, param.getQuestionId()) : stored.get(0));

        ((TextView) getView().findViewById(R.id.question)).setText(question.getContent());
        ListView options = (ListView) getView().findViewById(R.id.options);
        questionAdapter = new QuestionAdapter();
        options.setAdapter(questionAdapter);
        options.setOnItemClickListener((parent, view, position, id) -> {
            if (position < question.getOptions().size()) {
                question.getUserAnswer().setAnswer(String.valueOf((char) ('A' + position)));
                questionAdapter.notifyDataSetChanged();
                saveAnswer(question.getUserAnswer());
            }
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
        contentView.setVisibility(View.VISIBLE);
    }

    protected void startSubTimer(Question question) {
        subTimer = new SubTimer(question.getUserAnswer().getCostSeconds());
    }

    protected void refreshBottomBar() {
        bottomBar.setVisibility(exercise.getShowPolicy().isShowExplanation() ? View.VISIBLE : View.GONE);
    }

    /** Fetches the question's answer key and explanation. */
    protected void loadNoteData() {
        postAction(questionAction(exercise.getQuestionId(), true), new RequestCallback<Question>() {
            @Override
            public void onSuccess(Question explained) {
                currentQuestion.setExplanation(explained);
                questionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }

    /** The options, then the key and explanation where the policy shows them. */
    private class QuestionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            boolean explain = exercise.getShowPolicy().isShowExplanation() && currentQuestion.getExplanation() != null;
            return currentQuestion.getOptions().size() + (explain ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_activated_1, parent, false));
            List<String> options = currentQuestion.getOptions();
            if (position < options.size()) {
                String letter = String.valueOf((char) ('A' + position));
                view.setText(letter + ". " + options.get(position));
                view.setActivated(letter.equals(currentQuestion.getUserAnswer().getAnswer()));
            } else {
                String key = currentQuestion.getKey();
                view.setText((key == null ? "" : getString(R.string.answer_key, key)) + currentQuestion.getExplanation());
                view.setActivated(false);
            }
            return view;
        }
    }

    class QuestionEmptyListener implements View.OnClickListener {
        QuestionEmptyListener(RequestCallback<Question> callback) {
        }

        @Override
        public void onClick(View v) {
            v.setVisibility(View.GONE);
            loadQuestion(exercise.getQuestionId());
        }
    }

    class QuestionErrorListener extends QuestionEmptyListener {
        QuestionErrorListener(RequestCallback<Question> callback) {
            super(callback);
        }
    }

    /** Stores the current answer, then posts "UPDATE_SUBJECT_ANSWER_DATA" with the page position. */
    class SaveAnswerTask extends Thread {
        SaveAnswerTask(BaseRaceQuestionFragment fragment) {
        }

        @Override
        public void run() {
            currentQuestion.getUserAnswer().save();
            EventBus.postEvent("UPDATE_SUBJECT_ANSWER_DATA", exercise.getPosition());
        }
    }

    /** Marks the answer changed in explain mode before storing it. */
    class PaperSaveAnswerTask extends SaveAnswerTask {
        PaperSaveAnswerTask(BaseRaceQuestionFragment fragment) {
            super(fragment);
        }

        @Override
        public void run() {
            if (exercise.getExerciseType().isExplain()) {
                currentQuestion.getUserAnswer().setAnswerChange(true);
            }
            super.run();
        }
    }
}
