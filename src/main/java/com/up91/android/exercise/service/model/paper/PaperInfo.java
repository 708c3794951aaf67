/*
 * Paper details parsed from the "paperInfo" reply; Lombok generates getters only.
 */
package com.up91.android.exercise.service.model.paper;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;

@Getter
public class PaperInfo implements Serializable {
    ArrayList<Integer> questionIds;
    ArrayList<QuestionScore> questionScoreList;
}
