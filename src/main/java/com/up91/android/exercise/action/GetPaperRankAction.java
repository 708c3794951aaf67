/*
 * Fetches a paper's ranking from the "rank" path and flattens it into one list for display. The
 * reply is parsed into Rank; its rows come first, and the user's own statistics, when present, are
 * appended as the last item.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.assist.util.NetUtil;
import com.up91.android.exercise.service.model.paper.PaperStatistics;

import java.io.IOException;
import java.util.ArrayList;

public class GetPaperRankAction extends ExerciseAction<ArrayList<Object>> {
    public GetPaperRankAction(int paperId, int size) {
        super("rank", Rank.class, "paperId", paperId, "size", size);
    }

    @Override
    public ArrayList<Object> execute() throws IOException {
        // The generic request() takes its type from this assignment and parses into Rank.class,
        // which was passed to the constructor.
        Rank rank = request();
        // The list mixes Row and PaperStatistics objects, so consumers must not assume a single
        // element type.
        ArrayList<Object> items = new ArrayList<>(rank.rows);
        if (rank.user != null) {
            items.add(rank.user);
        }
        return items;
    }

    static class Rank {
        ArrayList<Row> rows;
        PaperStatistics user;
    }

    /**
     * toString builds the text a list row shows; for example position 3, nickname "n" and score 90
     * give "3.  n  90  " followed by the formatted cost time.
     */
    static class Row {
        int userPosition, userScore, userCostSeconds;
        String nickName;

        @Override
        public String toString() {
            return userPosition + ".  " + nickName + "  " + userScore + "  " + NetUtil.formatCostTime(userCostSeconds);
        }
    }
}
