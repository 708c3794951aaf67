package com.up91.android.exercise.service.model.paper;

/**
 * The signed-in user's own result on a paper.
 */
public class PaperStatistics {
    private String nickName;
    private int userPosition;
    private String largeAvatar;
    private int userScore;
    private int userCostSeconds;

    public String getNickName() {
        return nickName;
    }

    public int getUserPosition() {
        return userPosition;
    }

    public String getLargeAvatar() {
        return largeAvatar;
    }

    public int getUserScore() {
        return userScore;
    }

    public int getUserCostSeconds() {
        return userCostSeconds;
    }
}
