package com.up91.android.exercise.service.model.paper;

import com.nd.hy.android.hermes.assist.util.NetUtil;

public class PaperRankItem {
    private int position;
    private String nickName;
    private int score;
    private int costSeconds;

    @Override
    public String toString() {
        return position + ".  " + nickName + "  " + score + "  " + NetUtil.formatCostTime(costSeconds);
    }
}
