package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.*;
import android.widget.*;

import com.nd.hy.android.commons.ui.dialog.DialogProvider;
import com.nd.hy.android.hermes.frame.base.BaseFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.*;
import com.up91.android.exercise.service.model.paper.PaperInfo;
import com.up91.android.exercise.view.exercise.*;
import com.up91.android.exercise.view.widget.CountDownView;

import java.util.*;

/** The nested listeners and dialog providers take what their callers pass; the fragment does the work. */
public abstract class BaseRaceExerciseFragment extends BaseFragment implements CountDownView.OnTimeUpListener {
    protected RaceExercise raceExercise;
    protected RaceContinueState continueState;
    protected ExercisePagerAdapter pagerAdapter;
    protected ViewPager pager;
    protected CountDownView countDownView;
    protected ContentLoadingProgressBar loadingView;
    protected List<Integer> questionItems;
    protected boolean committed;
    private TextView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (initExercise()) {
            setupFragment();
        }
    }

    protected abstract boolean initExercise();

    protected abstract void setupFragment();

    protected abstract void prepareState();

    protected abstract void loadQuestions();

    protected abstract void requestPaperInfo();

    protected abstract void continueUnfinishedAnswers();

    protected abstract void loadQuestionList(List<Integer> questionIds);

    protected abstract void commitUserAnswer(CommitDialogType type);

    protected abstract void finishPaperCommit();

    protected abstract void doBack();

    protected abstract void openAnswerCard();

    protected void initViews() {
        View view = getView();
        pager = (ViewPager) view.findViewById(R.id.pager);
        countDownView = (CountDownView) view.findViewById(R.id.count_down);
        countDownView.setOnTimeUpListener(this);
        loadingView = (ContentLoadingProgressBar) view.findViewById(R.id.loading);
        errorView = (TextView) view.findViewById(R.id.error);
        view.findViewById(R.id.answer_card).setOnClickListener(v -> openAnswerCard());
        view.findViewById(R.id.exit).setOnClickListener(v -> handleExerciseExit());
    }

    protected void showError(boolean noNetwork, View.OnClickListener retry) {
        loadingView.hide();
        errorView.setText(noNetwork ? R.string.no_network : R.string.load_error);
        errorView.setOnClickListener(retry);
        errorView.setVisibility(View.VISIBLE);
    }

    protected void showQuestions(List<Integer> ids) {
        questionItems = ids;
        raceExercise.setStartResponse(true);
        loadingView.hide();
        errorView.setVisibility(View.GONE);
        pagerAdapter.notifyDataSetChanged();
    }

    protected void handleExerciseExit() {
        doBack();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pager.setCurrentItem(position);
        ((DialogFragment) getFragmentManager().findFragmentByTag("answercard_dialog")).dismissAllowingStateLoss();
    }

    class PaperInfoErrorListener implements View.OnClickListener {
        PaperInfoErrorListener(Object callback) {
        }

        @Override
        public void onClick(View v) {
            v.setVisibility(View.GONE);
            requestPaperInfo();
        }
    }

    class PaperInfoEmptyListener extends PaperInfoErrorListener {
        PaperInfoEmptyListener(Object callback) {
            super(callback);
        }
    }

    class QuestionLoadErrorListener implements View.OnClickListener {
        private final List<Integer> questionIds;

        QuestionLoadErrorListener(BaseRaceExerciseFragment fragment, List<Integer> questionIds) {
            this.questionIds = questionIds;
        }

        @Override
        public void onClick(View v) {
            v.setVisibility(View.GONE);
            loadQuestionList(questionIds);
        }
    }

    class AnswerCardDialogProvider implements DialogProvider {
        String right = getString(R.string.commit);

        AnswerCardDialogProvider(BaseRaceExerciseFragment fragment) {
        }

        @Override
        public DialogFragment build() {
            List<UserAnswer> answers = raceExercise.getPaperRequesAnswer(raceExercise.getRace().getPaperId());
            ExerciseDialogFragment card = ExerciseDialogFragment.newInstance(getString(R.string.answer_card), null, right, null);
            card.items = new String[questionItems.size()];
            for (int i = 0; i < card.items.length; i++) {
                card.items[i] = "" + (i + 1);
                for (UserAnswer answer : answers) {
                    if (answer.questionId == questionItems.get(i) && answer.getAnswerState() != AnswerState.NONE) {
                        card.items[i] += " ✓";
                    }
                }
            }
            card.itemListener = (dialog, which) -> onItemClick(null, null, which, which);
            return card;
        }
    }

    class CommitAnswerCardDialogProvider extends AnswerCardDialogProvider {
        CommitAnswerCardDialogProvider(BaseRaceExerciseFragment fragment) {
            super(fragment);
            right = null;
        }
    }

    class BackCommitDialogProvider implements DialogProvider {
        private final List<UserAnswer> changed;

        BackCommitDialogProvider(BaseRaceExerciseFragment fragment, List<UserAnswer> changed) {
            this.changed = changed;
        }

        @Override
        public DialogFragment build() {
            String commit = getString(R.string.commit);
            return ExerciseDialogFragment.newInstance(commit, getString(R.string.tip_answer_changed, changed.size()), commit, getString(R.string.quit));
        }
    }

    class ExitCommitDialogProvider extends BackCommitDialogProvider {
        ExitCommitDialogProvider(BaseRaceExerciseFragment fragment, List<UserAnswer> changed) {
            super(fragment, changed);
        }
    }

    static class ExercisePagerAdapter extends FragmentStatePagerAdapter {
        private final PaperExerciseFragment fragment;

        ExercisePagerAdapter(PaperExerciseFragment fragment, FragmentManager manager) {
            super(manager);
            this.fragment = fragment;
        }

        @Override
        public Fragment getItem(int position) {
            PaperInfo info = fragment.paperInfo;
            QuestionParam param = new QuestionParam(fragment.raceExercise, fragment.questionItems.get(position), position,
                    info == null ? null : info.getQuestionScoreList());
            return fragment.raceExercise.isShowSubTimer() ? QuestionFragment.newInstance(param) : PaperQuestionFragment.newInstance(param);
        }

        @Override
        public int getCount() {
            return fragment.questionItems == null ? 0 : fragment.questionItems.size();
        }
    }
}
