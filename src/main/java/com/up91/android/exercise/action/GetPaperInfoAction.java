/*
 * Asks the "paperInfo" path for a race's question ids and score list, with the response, position
 * and explain flags, and parses the reply into PaperInfo.
 */
package com.up91.android.exercise.action;

import com.up91.android.exercise.service.model.paper.PaperInfo;

public class GetPaperInfoAction extends ExerciseAction<PaperInfo> {
    public GetPaperInfoAction(int raceId, boolean response, int questionPos, boolean explain) {
        super("paperInfo", PaperInfo.class, "raceId", raceId, "response", response, "questionPos", questionPos, "explain", explain);
    }
}
