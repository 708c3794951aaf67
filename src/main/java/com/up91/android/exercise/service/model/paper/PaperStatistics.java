package com.up91.android.exercise.service.model.paper;

import lombok.Getter;

@Getter
public class PaperStatistics {
    private String nickName;
    private int userPosition;
    private String largeAvatar;
    private int userScore;
    private int userCostSeconds;
}
