/*
 * Abstract rank screen. It inflates fragment_rank, looks up its views in initData once the
 * activity exists, and leaves requestRank to subclasses. showState switches between the list, no
 * network and error views with a numeric code. rankItems starts as an empty list that subclasses
 * fill for the adapter.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.*;
import android.widget.*;

import com.nd.hy.android.hermes.frame.base.BaseFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.view.adapter.PaperRankAdapter;

import java.util.*;

public abstract class RankFragment extends BaseFragment {
    ContentLoadingProgressBar loadingView;
    List<Object> rankItems = new ArrayList<>();
    PaperRankAdapter rankAdapter;
    ListView rankListView;
    View listContainer, emptyStateView, emptyView, myRankLayout;
    TextView scoreLabel, rankLabel, myScoreLabel, nicknameView, positionView, scoreView, costView;
    ImageView avatarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    /**
     * Every lookup goes through getView, so this must run after onCreateView; a subclass that
     * overrides it needs to call it before using any view field.
     */
    void initData(Bundle savedInstanceState) {
        loadingView = find(R.id.loading);
        rankListView = find(R.id.rank_list);
        listContainer = find(R.id.list_container);
        emptyStateView = find(R.id.empty_state);
        emptyView = find(R.id.empty);
        myRankLayout = find(R.id.my_rank);
        scoreLabel = find(R.id.score_label);
        rankLabel = find(R.id.rank_label);
        myScoreLabel = find(R.id.my_score_label);
        nicknameView = find(R.id.nickname);
        positionView = find(R.id.position);
        scoreView = find(R.id.score);
        costView = find(R.id.cost);
        avatarView = find(R.id.avatar);
    }

    /**
     * The result type comes from the assignment, so a view of a different class throws
     * ClassCastException at the caller.
     */
    private <T extends View> T find(int id) {
        return getView().findViewById(id);
    }

    /**
     * Code 0 shows the list, 1 shows no network and 2 shows the error; any other value, such as 3,
     * hides all three. The loading view is hidden in every case.
     */
    void showState(int state) {
        loadingView.hide();
        listContainer.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        find(R.id.no_network).setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        find(R.id.error).setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    abstract void requestRank();
}
