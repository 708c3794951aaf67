package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.BaseFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.view.adapter.PaperRankAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A rank screen: the rank list, the user's own rank block, and the no-network and error states.
 */
public abstract class RankFragment extends BaseFragment {
    protected ContentLoadingProgressBar loadingView;
    protected List<Object> rankItems = new ArrayList<>();
    protected PaperRankAdapter rankAdapter;
    protected ListView rankListView;
    protected View listContainer, emptyStateView, emptyView, myRankLayout, noNetworkView, errorView;
    protected TextView scoreLabel, rankLabel, myScoreLabel, nicknameView, positionView, scoreView, costView;
    protected ImageView avatarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    protected void initData(Bundle savedInstanceState) {
        View view = getView();
        loadingView = (ContentLoadingProgressBar) view.findViewById(R.id.loading);
        rankListView = (ListView) view.findViewById(R.id.rank_list);
        listContainer = view.findViewById(R.id.list_container);
        emptyStateView = view.findViewById(R.id.empty_state);
        emptyView = view.findViewById(R.id.empty);
        myRankLayout = view.findViewById(R.id.my_rank);
        noNetworkView = view.findViewById(R.id.no_network);
        errorView = view.findViewById(R.id.error);
        scoreLabel = (TextView) view.findViewById(R.id.score_label);
        rankLabel = (TextView) view.findViewById(R.id.rank_label);
        myScoreLabel = (TextView) view.findViewById(R.id.my_score_label);
        nicknameView = (TextView) view.findViewById(R.id.nickname);
        positionView = (TextView) view.findViewById(R.id.position);
        scoreView = (TextView) view.findViewById(R.id.score);
        costView = (TextView) view.findViewById(R.id.cost);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
    }

    /** 0 shows the content, 1 the no-network state, 2 the error state. */
    protected void showState(int state) {
        loadingView.hide();
        listContainer.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        noNetworkView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    protected abstract void requestRank();
}
