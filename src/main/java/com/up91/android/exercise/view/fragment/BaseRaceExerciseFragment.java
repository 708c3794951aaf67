/*
 * Abstract host that pages through a paper's questions. After the activity is created,
 * initExercise runs, and setupFragment follows only if it returns true. Subclasses supply loading,
 * committing and back handling. showQuestions publishes the id list that ExercisePagerAdapter
 * turns into one question fragment per page. The inner providers build ExerciseDialog answer cards
 * and commit prompts, whose buttons report through EventBus or finish the activity.
 */
package com.up91.android.exercise.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.*;
import android.widget.*;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.dialog.DialogUtil.DialogProvider;
import com.nd.hy.android.hermes.frame.base.BaseFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.*;
import com.up91.android.exercise.view.exercise.*;
import com.up91.android.exercise.view.widget.CountDownView;

import java.util.List;

import lombok.*;

public abstract class BaseRaceExerciseFragment extends BaseFragment implements CountDownView.OnTimeUpListener {
    RaceExercise raceExercise;
    RaceContinueState continueState;
    ExercisePagerAdapter pagerAdapter;
    ViewPager pager;
    CountDownView countDownView;
    ContentLoadingProgressBar loadingView;
    /**
     * Null until showQuestions runs; the pager reports zero pages while it is null.
     */
    List<Integer> questionItems;
    boolean committed;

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

    abstract boolean initExercise();

    abstract void setupFragment();

    abstract void prepareState();

    abstract void loadQuestions();

    abstract void requestPaperInfo();

    abstract void continueUnfinishedAnswers();

    abstract void loadQuestionList(List<Integer> questionIds);

    abstract void commitUserAnswer(CommitDialogType type);

    abstract void finishPaperCommit();

    abstract void doBack();

    abstract void openAnswerCard();

    /**
     * Needs the inflated view, so it must run after onCreateView; it also registers this fragment
     * for countdown time-up callbacks.
     */
    void initViews() {
        View view = getView();
        pager = view.findViewById(R.id.pager);
        countDownView = view.findViewById(R.id.count_down);
        countDownView.setOnTimeUpListener(this);
        loadingView = view.findViewById(R.id.loading);
        view.findViewById(R.id.answer_card).setOnClickListener(v -> openAnswerCard());
        view.findViewById(R.id.exit).setOnClickListener(v -> handleExerciseExit());
    }

    void showError(boolean noNetwork, View.OnClickListener retry) {
        BaseRaceQuestionFragment.showError(getView(), noNetwork, retry);
    }

    void showQuestions(List<Integer> ids) {
        // The list is set before notifyDataSetChanged so the adapter counts and builds pages from
        // the new ids.
        questionItems = ids;
        raceExercise.setStartResponse(true);
        loadingView.hide();
        pagerAdapter.notifyDataSetChanged();
    }

    void handleExerciseExit() {
        doBack();
    }

    /**
     * Expects an answer card dialog under the tag "answercard_dialog"; when none is found, the
     * cast gives null and dismissing it throws.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pager.setCurrentItem(position);
        ((DialogFragment) getFragmentManager().findFragmentByTag("answercard_dialog")).dismissAllowingStateLoss();
    }

    /**
     * Retry handler: hides the tapped error view and requests paper info again. The constructor
     * argument is not stored.
     */
    class PaperInfoErrorListener implements View.OnClickListener {
        PaperInfoErrorListener(Object callback) {
        }

        @Override
        public void onClick(View v) {
            v.setVisibility(View.GONE);
            requestPaperInfo();
        }
    }

    /**
     * Same retry as its parent, used when paper info came back empty.
     */
    class PaperInfoEmptyListener extends PaperInfoErrorListener {
        PaperInfoEmptyListener(Object callback) {
            super(callback);
        }
    }

    /**
     * Hides the error view and reloads the same question ids through the outer fragment.
     */
    @AllArgsConstructor
    class QuestionLoadErrorListener implements View.OnClickListener {
        BaseRaceExerciseFragment fragment;
        List<Integer> questionIds;

        @Override
        public void onClick(View v) {
            v.setVisibility(View.GONE);
            loadQuestionList(questionIds);
        }
    }

    /**
     * Answer card: labels pages 1..n and marks answered ones with " *". For example, ids
     * [11,12,13] with 12 answered give "1", "2 *", "3". Every answered question id must appear in
     * questionItems, because indexOf returns -1 otherwise and the array access throws.
     */
    class AnswerCardDialogProvider implements DialogProvider {
        /**
         * Resolved when the provider is built, so the fragment must be attached at that time.
         */
        String right = getString(R.string.commit);

        AnswerCardDialogProvider(BaseRaceExerciseFragment fragment) {
        }

        @Override
        public DialogFragment build() {
            String[] items = new String[questionItems.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = "" + (i + 1);
            }
            for (UserAnswer answer : raceExercise.getAnsweredAnswers()) {
                items[questionItems.indexOf(answer.questionId)] += " *";
            }
            // The tapped row index is passed as the page position.
            return new ExerciseDialog(getString(R.string.answer_card), null, right, null, items, (dialog, which) -> onItemClick(null, null, which, which));
        }
    }

    /**
     * The null label leaves the positive commit button off the card.
     */
    class CommitAnswerCardDialogProvider extends AnswerCardDialogProvider {
        CommitAnswerCardDialogProvider(BaseRaceExerciseFragment fragment) {
            super(fragment);
            right = null;
        }
    }

    /**
     * Commit prompt whose message gives the number of changed answers, with commit and quit
     * buttons.
     */
    @AllArgsConstructor
    class BackCommitDialogProvider implements DialogProvider {
        BaseRaceExerciseFragment fragment;
        List<UserAnswer> changed;

        @Override
        public DialogFragment build() {
            String commit = getString(R.string.commit);
            return new ExerciseDialog(commit, getString(R.string.tip_answer_changed, changed.size()), commit, getString(R.string.quit), null, null);
        }
    }

    class ExitCommitDialogProvider extends BackCommitDialogProvider {
        ExitCommitDialogProvider(BaseRaceExerciseFragment fragment, List<UserAnswer> changed) {
            super(fragment, changed);
        }
    }

    /**
     * Builds a page for each question id at the moment the page is requested.
     */
    class ExercisePagerAdapter extends FragmentStatePagerAdapter {
        private final PaperExerciseFragment fragment;

        ExercisePagerAdapter(PaperExerciseFragment fragment, FragmentManager manager) {
            super(manager);
            this.fragment = fragment;
        }

        @Override
        public Fragment getItem(int position) {
            QuestionParam param = new QuestionParam(raceExercise, questionItems.get(position), position,
                    fragment.paperInfo == null ? null : fragment.paperInfo.getQuestionScoreList());
            // Race response modes show QuestionFragment; all other modes show
            // PaperQuestionFragment.
            return raceExercise.isShowSubTimer() ? QuestionFragment.newInstance(param) : PaperQuestionFragment.newInstance(param);
        }

        @Override
        public int getCount() {
            return questionItems == null ? 0 : questionItems.size();
        }
    }

    /**
     * The empty constructor is the one the fragment framework uses when it re-creates a dialog.
     */
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ExerciseDialog extends DialogFragment {
        String title, message, right, left;
        String[] items;
        DialogInterface.OnClickListener itemListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A null title, message, items list or button label leaves that part out of the
            // dialog. The positive button posts "DIALOG_RIGHT_CLICK", and the negative button
            // finishes the host activity.
            return new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setItems(items, itemListener)
                    .setPositiveButton(right, (dialog, which) -> EventBus.postEvent("DIALOG_RIGHT_CLICK"))
                    .setNegativeButton(left, (dialog, which) -> getActivity().finish()).create();
        }
    }
}
