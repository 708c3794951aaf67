package com.up91.android.exercise.action;

import com.up91.android.exercise.service.model.paper.PaperInfo;

public class GetPaperInfoAction extends ExerciseAction<PaperInfo> {
    private final int raceId;
    private final boolean response;
    private final int questionPos;
    private final boolean explain;

    public GetPaperInfoAction(int raceId, boolean response, int questionPos, boolean explain) {
        this.raceId = raceId;
        this.response = response;
        this.questionPos = questionPos;
        this.explain = explain;
    }

    @Override
    public PaperInfo execute() throws Exception {
        return post("paperInfo", PaperInfo.class);
    }
}
