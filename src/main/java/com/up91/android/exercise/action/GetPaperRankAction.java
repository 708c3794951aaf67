package com.up91.android.exercise.action;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.paper.PaperRankItem;
import com.up91.android.exercise.service.model.paper.PaperStatistics;

import java.util.ArrayList;

/**
 * The first rows of a paper's rank, then the user's own statistics when the user has a result.
 */
public class GetPaperRankAction extends ExerciseAction<ArrayList<Object>> {
    private final long uid = AssistModule.INSTANCE.getUserState().getUserId();
    private final int paperId;
    private final int size;

    public GetPaperRankAction(int paperId, int size) {
        this.paperId = paperId;
        this.size = size;
    }

    @Override
    public ArrayList<Object> execute() throws Exception {
        JsonObject rank = post("rank", JsonObject.class);
        ArrayList<Object> items = new ArrayList<>();
        for (JsonElement row : rank.getAsJsonArray("rows")) {
            items.add(GSON.fromJson(row, PaperRankItem.class));
        }
        if (rank.has("mine")) {
            items.add(GSON.fromJson(rank.get("mine"), PaperStatistics.class));
        }
        return items;
    }
}
