package com.up91.android.exercise.view.widget;

import android.os.SystemClock;

/**
 * Counts the seconds spent on one question, on from the seconds it had before.
 */
public class SubTimer {
    private final int startSeconds;
    private final long startedAt = SystemClock.elapsedRealtime();
    private long stoppedAt;

    public SubTimer(int startSeconds) {
        this.startSeconds = startSeconds;
    }

    public int getCurTime() {
        long now = stoppedAt > 0 ? stoppedAt : SystemClock.elapsedRealtime();
        return startSeconds + (int) ((now - startedAt) / 1000);
    }

    public void stop() {
        stoppedAt = SystemClock.elapsedRealtime();
    }
}
