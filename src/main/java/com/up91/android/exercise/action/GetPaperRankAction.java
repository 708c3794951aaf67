package com.up91.android.exercise.action;

import com.google.gson.*;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.NetUtil;
import com.up91.android.exercise.service.model.paper.PaperStatistics;

import java.io.IOException;
import java.util.ArrayList;

/** The first rows of a paper's rank, then the user's own statistics when the user has a result. */
public class GetPaperRankAction extends ExerciseAction<ArrayList<Object>> {
    public GetPaperRankAction(int paperId, int size) {
        super("rank", JsonArray.class, "uid", AssistModule.INSTANCE.getUserState().getUserId(), "paperId", paperId, "size", size);
    }

    @Override
    public ArrayList<Object> execute() throws IOException {
        ArrayList<Object> items = new ArrayList<>();
        for (JsonElement item : this.<JsonArray>request()) {
            items.add(GSON.fromJson(item, item.getAsJsonObject().has("userPosition") ? PaperStatistics.class : Row.class));
        }
        return items;
    }

    static class Row {
        int position, score, costSeconds;
        String nickName;

        @Override
        public String toString() {
            return position + ".  " + nickName + "  " + score + "  " + NetUtil.formatCostTime(costSeconds);
        }
    }
}
