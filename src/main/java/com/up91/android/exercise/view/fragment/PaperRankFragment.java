/*
 * Shows a paper's ranking list together with the current user's own result. initData reads the
 * paper id from the saved state or the activity's intent extras, then either shows the offline
 * state or calls requestRank. The response may end with a PaperStatistics entry, which is split
 * off to fill the user's row; the remaining entries feed the PaperRankAdapter.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.util.NetUtil;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.GetPaperRankAction;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.view.adapter.PaperRankAdapter;

import java.util.ArrayList;

public class PaperRankFragment extends RankFragment {

    @Restore
    private int paperId;

    PaperStatistics statistics;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A fresh start reads the intent extras; a recreated fragment reads the saved bundle.
        Bundle bundle = savedInstanceState == null ? getActivity().getIntent().getExtras() : savedInstanceState;
        restorePaperId(bundle);

        if(!NetUtil.isNetworkAvailable(getActivity())){
            showState(1);
        }else {
            requestRank();
        }
    }

    private void restorePaperId(Bundle bundle) {
        // A missing key leaves paperId unchanged, and a null paper under the key sets it to 0.
        if(paperId==0 && bundle.containsKey("paper_has_finish")){
            Paper paper = (Paper) bundle.getSerializable("paper_has_finish");
            paperId = paper==null ? 0:paper.getPaperId();
        }
    }

    @Override
    protected void requestRank() {
        loadingView.show();
        postAction(new GetPaperRankAction(paperId,20), new RequestCallback<ArrayList<Object>>() {
            @Override
            public void onSuccess(ArrayList<Object> arrayList) {
                if(arrayList!=null && arrayList.size()>0) {
                    showState(0);

                    // Only the last element is checked. A statistics entry there is removed before
                    // the rest become rank items; otherwise statistics keeps whatever value it
                    // already had.
                    if ((arrayList.get(arrayList.size() - 1) instanceof PaperStatistics)) {
                        statistics = (PaperStatistics) arrayList.get(arrayList.size() - 1);
                        arrayList.remove(arrayList.size() - 1);
                    }
                    if(statistics!=null){
                        showRankInfo();
                    }else{
                        myRankLayout.setVisibility(View.GONE);
                    }

                    rankItems.clear();
                    rankItems.addAll(arrayList);

                    // The adapter is built on the first non-empty result; later results reuse it
                    // and refresh it.
                    if(rankAdapter==null){
                        listContainer.setVisibility(View.VISIBLE);
                        rankAdapter = new PaperRankAdapter(getActivity());
                        rankListView.setAdapter(rankAdapter);
                        rankAdapter.setItems(rankItems);
                    }else{
                        rankAdapter.setItems(rankItems);
                        rankAdapter.refresh();
                    }
                }else{
                    // A null or empty list hides the loading view and shows the empty view without
                    // calling showState.
                    loadingView.hide();
                    emptyStateView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(RequestError error) {
                showMessage(error.getMessage());
                showState(2);
            }
        });
    }

    final void showRankInfo(){
        emptyView.setVisibility(View.GONE);

        scoreLabel.setText(R.string.score);
        rankLabel.setText(R.string.rank);

        myRankLayout.setVisibility(View.VISIBLE);

        myScoreLabel.setText(R.string.score);
        nicknameView.setText(statistics.getNickName());
        // Concatenating with "" turns the number into text, so setText shows it instead of
        // treating the int as a resource id.
        positionView.setText(""+statistics.getUserPosition());

        ImageLoader.getInstance().displayImage(statistics.getLargeAvatar(), avatarView, ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());

        scoreView.setText(""+statistics.getUserScore());
        costView.setText(NetUtil.formatCostTime(statistics.getUserCostSeconds()));
    }
}
