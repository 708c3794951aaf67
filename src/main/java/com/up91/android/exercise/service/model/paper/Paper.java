/*
 * Serializable paper description, passed through Bundle and Intent extras.
 */
package com.up91.android.exercise.service.model.paper;

import java.io.Serializable;

import lombok.*;

@Data
public class Paper implements Serializable {
    int paperId;
    String title;
    int completionSeconds;
}
