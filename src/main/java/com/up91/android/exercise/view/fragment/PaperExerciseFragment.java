/*
 * Runs a timed paper exercise inside a pager. setupFragment checks the network and, for answering
 * modes, prepares a cached or new continue state. It then attaches the pager adapter and calls
 * loadQuestions. Questions come either from locally stored ids or from GetPaperInfoAction, whose
 * result fills paperInfo, questionScores and the question ids before showQuestions starts the
 * countdown. continueState is shared across the lifecycle callbacks: onStop writes the remaining
 * time back, onStart restarts the countdown, and a bus event records the pager position. A commit
 * that returns no ids ends the paper and opens its result, while returned ids switch the fragment
 * into paper explain mode for subjective grading.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.ui.dialog.DialogUtil;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.NetUtil;
import com.nd.hy.android.hermes.assist.util.TimeUtil;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.hermes.frame.data.query.QueryCriteria;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.CheckLocalQuestionsAction;
import com.up91.android.exercise.action.CommitPaperAnswerAction;
import com.up91.android.exercise.action.GetPaperInfoAction;
import com.up91.android.exercise.service.cache.ExerciseStateCache;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.PaperInfo;
import com.up91.android.exercise.service.model.paper.QuestionScore;
import com.up91.android.exercise.view.common.UserStatusChecker;
import com.up91.android.exercise.view.exercise.CommitDialogType;
import com.up91.android.exercise.view.exercise.ExerciseFactory;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PaperExerciseFragment extends BaseRaceExerciseFragment implements
        AdapterView.OnItemClickListener {

    /**
     * Paper read from the "PAPER" argument; its id keys the changed-answer queries, the commit
     * request and the result screen, and saveLastPaper caches it.
     */
    private Paper paper;
    /**
     * Set when a cached explain state is restored or after any successful commit. It is sent with
     * the commit and makes handleExerciseExit show the changed-answer dialog instead of the
     * default exit.
     */
    boolean paperExplainMode;
    /**
     * Latest paper info, either fetched from the server or restored from the cached continue
     * state; its score list goes with the commit and is stored in the state when grading
     * continues.
     */
    PaperInfo paperInfo;
    /**
     * Score list copied from the fetched paper info in requestPaperInfo.
     */
    List<QuestionScore> questionScores;

    /**
     * The args must hold whatever ExerciseFactory.create reads, plus the serialized paper under
     * "PAPER".
     */
    public static PaperExerciseFragment newInstance(Bundle args) {
        PaperExerciseFragment f = new PaperExerciseFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected boolean initExercise() {
        Bundle args = getArguments();
        raceExercise = ExerciseFactory.create(args);
        paper = (Paper) args.getSerializable("PAPER");
        // Reports failure only when the factory returns null; a missing paper is not checked here.
        return raceExercise != null;
    }

    /**
     * 准备工作fragment开始
     */
    @Override
    protected void setupFragment() {
        initViews();

        // 无网络时显示错误
        if (!NetUtil.isNetworkAvailable(getActivity())) {
            // Returns before any state, adapter or question setup, so an offline start never
            // begins a countdown or a load.
            showError(true, null);
            return;
        }

        UserStatusChecker.check(AssistModule.INSTANCE.getUserState().getCourseId(),raceExercise.getRaceId());

        // Only answering modes need a continue state with a countdown; explain and review modes go
        // straight to loading.
        if (raceExercise.getExerciseType().isResponse()) {
            prepareState();
        }

        // The adapter is attached before loadQuestions so that showQuestions has a pager to fill.
        pagerAdapter = new ExercisePagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        loadQuestions();
    }

    /**
     * Reuses the cached continue state if there is one. A fresh one is built for a response, with
     * the countdown set to the race's completion time in milliseconds. A cached explain-type state
     * restores explain mode and the last paper info. A cached race normal response gets its
     * countdown reset to the full completion time.
     */
    @Override
    protected void prepareState() {
        continueState = ExerciseStateCache.getContinueState();
        if (continueState == null) {
            if (raceExercise.getExerciseType().isResponse()) {
                continueState = new RaceContinueState(raceExercise.getRace());
                // Multiplying by 1000L widens to long before the product is formed, so 5400
                // seconds becomes 5,400,000 ms with no int overflow.
                continueState.setCountDownTime(raceExercise.getRace().getCompletionSeconds() * 1000L);
                continueState.setExerciseTitle(raceExercise.getRace().getTitle());
            }
        } else if (continueState.getExerciseType() != null && continueState.getExerciseType().isPaperExplain()) {
            raceExercise.setExerciseType(ExerciseType.PAPER_EXPLAIN);
            raceExercise.initShowPolicy(ExerciseType.PAPER_EXPLAIN);
            paperExplainMode = true;
            paperInfo = continueState.getLastPaperInfo();
            // The state keeps milliseconds, so it is divided by 1000 to give the seconds that the
            // countdown text shows.
            countDownView.setText(TimeUtil.formatSeconds(continueState.getCountDownTime() / 1000L));
        } else if (raceExercise.getExerciseType() == ExerciseType.RACE_NORMAL_RESPONSE) {
            continueState.setCountDownTime(raceExercise.getRace().getCompletionSeconds() * 1000L);
        }

        // Persisted on every path through the branches above, so later lifecycle saves update this
        // same state.
        continueState.save();
        // Cached per user and course; finishPaperCommit removes the entry under the same key.
        saveLastPaper(paper);
    }

    @Override
    protected void loadQuestions() {
        // 如果是请求作答，跳转到请求作答操作
        if (raceExercise.getExerciseType().isResponse()) {
            requestPaperInfo();
        } else {
            // Non-answering modes try locally stored ids first. Paper explain shows them directly,
            // other modes check them through loadQuestionList, and a null or empty list falls back
            // to the server.
            List<Integer> ids = raceExercise.getLocalQuestionIds();
            if (ids != null && ids.size() > 0) {
                if (raceExercise.getExerciseType().isPaperExplain()) {
                    showQuestions(ids);
                    if (continueState != null) {
                        int position = continueState.getQuestionPosition();
                        showMessage(getResources().getString(R.string.continue_to_set_subject_score, position));
                        // Jumps to the saved grading position; a saved position of 3 opens pager
                        // index 3.
                        pager.setCurrentItem(position);
                    }
                } else {
                    loadQuestionList(ids);
                }
            } else {
                requestPaperInfo();
            }
        }
    }

    @Override
    protected void requestPaperInfo() {
        // The state cache is reset before every fetch, but only a normal race response also clears
        // the stored user answers here.
        ExerciseStateCache.resetCache();

        boolean isResponse = raceExercise.getExerciseType().isResponse();
        if (raceExercise.getExerciseType() == ExerciseType.RACE_NORMAL_RESPONSE) {
            ExerciseStateCache.clearUserAnswers();
        }

        // Defaults to 0 when there is no continue state; the position is passed to the action
        // along with the response and explain flags.
        int questionPos = 0;
        if (continueState != null) {
            questionPos = continueState.getQuestionPosition();
        }

        postAction(new GetPaperInfoAction(raceExercise.getRaceId(), isResponse, questionPos, raceExercise.getExerciseType().isExplain()), new RequestCallback<PaperInfo>() {
            @Override
            public void onSuccess(PaperInfo info) {
                // A null info and an info with no question ids both end in the same empty-info
                // error listener.
                if (info == null) {
                    showError(false, new PaperInfoEmptyListener(this));
                    return;
                }
                paperInfo = info;
                questionScores = paperInfo.getQuestionScoreList();
                List<Integer> questionIds = info.getQuestionIds();
                if (questionIds == null || questionIds.size() <= 0) {
                    showError(false, new PaperInfoEmptyListener(this));
                } else {
                    showQuestions(questionIds);
                    // 是否是继续作答的模式，是的话显示做答信息
                    if (raceExercise.getExerciseType().isContinueResponse()) {
                        continueUnfinishedAnswers();
                    }
                    // The ids are stored on the exercise only after the pages have been built from
                    // them.
                    raceExercise.setQuestionIds(questionIds);
                }
            }

            @Override
            public void onFail(RequestError error) {
                showError(false, new PaperInfoErrorListener(this));
            }
        });
    }

    @Override
    protected void showQuestions(List<Integer> ids) {
        super.showQuestions(ids);
        // Answering modes start the countdown from the state's remaining milliseconds;
        // setupFragment ran prepareState for these modes, so continueState exists.
        if (raceExercise.getExerciseType().isResponse()) {
            countDownView.startCountDown(continueState.getCountDownTime());
        }
    }

    @Override
    protected void continueUnfinishedAnswers() {
        // Once the exercise has timed out, the pager stays where it is and no continue message is
        // shown.
        if (raceExercise.isTimeOut()) {
            return;
        }

        List<UserAnswer> userAnswerCache = ExerciseStateCache.getUserAnswers();
        // Answers still in state NONE are removed from the returned list, so only touched
        // questions count toward resuming.
        Iterator<UserAnswer> iterator = userAnswerCache.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getAnswerState() == AnswerState.NONE) {
                iterator.remove();
            }
        }
        if (userAnswerCache != null && userAnswerCache.size() > 0) {
            int position = continueState.getQuestionPosition();
            // A saved position of 0 becomes 1, so the message and the pager both point at index 1;
            // a position of 4 stays 4.
            if (position == 0) {
                position++;
            }
            showMessage(getResources().getString(R.string.continue_to_finish_paper_exercise, position));
            pager.setCurrentItem(position);
        }
    }

    @Override
    protected void loadQuestionList(final List<Integer> questionIds) {
        if (questionIds != null && questionIds.size() > 0) {
            // The cast requires the ids list to be an ArrayList; any other List type throws
            // ClassCastException.
            postAction(new CheckLocalQuestionsAction(raceExercise.getRaceId(), (ArrayList<Integer>) questionIds), new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // A null or false result goes to confirmQuestionLoad and true goes to a fresh
                    // requestPaperInfo; a failed check is handled like false.
                    if (aBoolean == null || aBoolean == false) {
                        confirmQuestionLoad(questionIds);
                    } else {
                        requestPaperInfo();
                    }
                }
                @Override
                public void onFail(RequestError error) {
                    confirmQuestionLoad(questionIds);
                }
            });
        }
    }

    private void confirmQuestionLoad(final List<Integer> questionIds) {
        showError(false, new QuestionLoadErrorListener(this, questionIds));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts from the time that onStop saved, so a paused screen resumes its countdown.
        if (continueState != null && raceExercise.getExerciseType().isResponse()) {
            if (countDownView != null) {
                countDownView.startCountDown(continueState.getCountDownTime());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 答题模式下保存剩余倒计时
        if (continueState != null) {
            if (raceExercise.getExerciseType().isResponse()) {
                if (countDownView != null) {
                    // The view reports seconds and the state stores milliseconds, so 120 seconds
                    // left is saved as 120000.
                    continueState.setCountDownTime(countDownView.getCountDownTime() * 1000);
                    continueState.save();
                    countDownView.stopCountDown();
                }
            }
        }
    }

    @Override
    protected void commitUserAnswer(CommitDialogType type) {
        // Broadcasts the commit before the loading view is shown and the request is sent.
        EventBus.postEvents(new String[]{"COMMIT_USER_ANSWER"});
        loadingView.show();

        // Stays null when no paper info was fetched or restored.
        ArrayList<QuestionScore> scoreList = null;
        if (paperInfo != null) {
            scoreList = paperInfo.getQuestionScoreList();
        }

        postAction(new CommitPaperAnswerAction(raceExercise.getRaceId(), raceExercise.getPaperRequesAnswer(paper.getPaperId()), scoreList, paperExplainMode), new RequestCallback<ArrayList<Integer>>() {
            @Override
            public void onSuccess(ArrayList<Integer> ids) {
                loadingView.hide();
                paperExplainMode = true;
                countDownView.stopCountDown();

                // A null or empty id list ends the paper: the state is marked committed, the
                // cached answers and state are cleared, and the result screen opens.
                if (ids == null || ids.size() <= 0) {
                    // 保存到cache
                    if (continueState != null) {
                        continueState.setCommit(true);
                        continueState.save();
                    }
                    ExerciseStateCache.clearUserAnswers();
                    ExerciseStateCache.clearContinueState();
                    committed = true;
                    finishPaperCommit();
                } else {
                    // 保存到cache
                    if (continueState != null) {
                        // Returned ids keep the state as PAPER_EXPLAIN with the remaining time and
                        // paper info, which prepareState later restores into explain mode.
                        continueState.setCountDownTime(countDownView.getCountDownTime() * 1000);
                        continueState.setExerciseType(ExerciseType.PAPER_EXPLAIN);
                        continueState.setLastPaperInfo(paperInfo);
                        continueState.save();
                    }
                    // Each PaperQuestionFragment switches its own page policy when it receives
                    // this event.
                    EventBus.postEvent("SUBJECTIVE_EXPLAIN_MODE");
                    showAnswerCardDialog();
                }
            }

            @Override
            public void onFail(RequestError error) {
                loadingView.hide();
                showMessage(error.getMessage());
            }
        });
    }

    final void showAnswerCardDialog() {
        DialogUtil.showDialog(getActivity().getSupportFragmentManager(), new CommitAnswerCardDialogProvider(this), "answercard_dialog");
    }

    @Override
    protected void finishPaperCommit() {
        showMessage(getResources().getString(R.string.tip_finish_commit_success));

        // 清除最近做的试卷
        String key = PAPER_LAST_DOING_ + AssistModule.INSTANCE.getUserState().getUserId() + "_" + AssistModule.INSTANCE.getUserState().getCourseId();
        // Builds the same key that saveLastPaper uses, so this user's cached paper for the course
        // is removed.
        new ObjectCache<Paper>(AppContextHolder.getContext(), PAPER_LAST_DOING_, Paper.class).remove(key);

        // Only the id, title and completion time are copied into the paper handed to the result
        // screen.
        Paper lastPaper = new Paper();
        lastPaper.setPaperId(paper.getPaperId());
        lastPaper.setTitle(paper.getTitle());
        lastPaper.setCompletionSeconds(paper.getCompletionSeconds());
        ExerciseFactory.openPaperResult(getActivity(), lastPaper);
        getActivity().finish();
    }

    @Override
    protected void doBack() {
        // A race response already in progress asks before quitting. Paper explain looks up this
        // user's answers for the paper that have isAnswerChange set and offers to commit them. Any
        // other case finishes the activity.
        if (raceExercise != null && raceExercise.getExerciseType().isRaceResponse() && raceExercise.isStartResponse()) {
            raceExercise.showCommitDialogFragment(CommitDialogType.QUIT, getActivity(), questionItems.size(), R.string.quit, R.string.tip_paper_quit, R.string.tip_paper_quit_complete);
        } else if (raceExercise != null && raceExercise.getExerciseType().isPaperExplain()) {
            QueryCriteria condition = new QueryCriteria("uid", AssistModule.INSTANCE.getUserState().getUserId()).addEq("serialId", paper.getPaperId()).addEq("isAnswerChange", true);
            final List<UserAnswer> commitChanged = new Select().from(UserAnswer.class).where(condition.getWhere(), condition.getWhereArgs()).execute();
            DialogUtil.showDialog(getChildFragmentManager(), new BackCommitDialogProvider(this, commitChanged), "commit_dialog");
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        // The state cache is released on every path, even while a dialog is still open.
        ExerciseStateCache.release();
    }

    @Override
    protected void openAnswerCard() {
        DialogUtil.showDialog(getActivity().getSupportFragmentManager(), new AnswerCardDialogProvider(this), "answercard_dialog");
    }

    /**
     * Used both as the cache name and as the key prefix; the key appends the user id and the
     * course id, joined by an underscore.
     */
    private static final String PAPER_LAST_DOING_ = "PEPER_LAST_DOING_";
    private void saveLastPaper(Paper paper) {
        String key = PAPER_LAST_DOING_ + AssistModule.INSTANCE.getUserState().getUserId() + "_" + AssistModule.INSTANCE.getUserState().getCourseId();
        new ObjectCache<Paper>(AppContextHolder.getContext(), PAPER_LAST_DOING_, Paper.class).put(key, paper);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownView != null) {
            countDownView.stopCountDown();
        }
    }

    @Override
    public void onTimeUp(View view) {
        // Marking the timeout makes continueUnfinishedAnswers return early on any later call.
        raceExercise.setTimeOut(true);

        if (raceExercise == null || (null == getActivity())) {
            return;
        }
        // The time-out commit dialog needs the question count, so it is not shown while
        // questionItems is null.
        if (questionItems != null) {
            raceExercise.showCommitDialogFragment(CommitDialogType.TIME_OUT_USER_COMMIT, getActivity(), questionItems.size(), R.string.commit, 0, R.string.tip_paper_exercise_time_out);
        }
    }

    @Override
    public void onTimeUpCancelled(View view) {

    }

    @Override
    protected void handleExerciseExit() {
        if (paperExplainMode) {
            // Explain mode looks up the same changed answers as doBack before showing the exit
            // dialog.
            QueryCriteria condition = new QueryCriteria("uid", AssistModule.INSTANCE.getUserState().getUserId())
                    .addEq("serialId", paper.getPaperId())
                    .addEq("isAnswerChange", true);
            final List<UserAnswer> commitChanged = new Select()
                    .from(UserAnswer.class)
                    .where(condition.getWhere(), condition.getWhereArgs())
                    .execute();
            DialogUtil.showDialog(getChildFragmentManager(), new ExitCommitDialogProvider(this, commitChanged), "commit_dialog");
        } else {
            super.handleExerciseExit();
        }
    }

    @ReceiveEvents(name = "DIALOG_RIGHT_CLICK")
    private void commitSubjectGrade() {
        commitUserAnswer(CommitDialogType.CLICK_COMMIT);
    }

    @ReceiveEvents(name = "UPDATE_SUBJECT_ANSWER_DATA")
    private void updateRaceContinueStatus(int position) {
        // The pager index is saved only when it differs from the saved position.
        if ((continueState != null) && continueState.getQuestionPosition() != pager.getCurrentItem()) {
            continueState.setQuestionPosition(pager.getCurrentItem());
            continueState.save();
        }
    }
}
