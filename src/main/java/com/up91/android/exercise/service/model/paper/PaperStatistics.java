/*
 * The user's own rank entry; GetPaperRankAction appends it after the rank rows.
 */
package com.up91.android.exercise.service.model.paper;

import lombok.Getter;

@Getter
public class PaperStatistics {
    String nickName;
    int userPosition;
    String largeAvatar;
    int userScore;
    int userCostSeconds;
}
