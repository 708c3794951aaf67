/*
 * Counts elapsed whole seconds from a starting offset: the constructor backdates the start by the
 * given seconds, and stop freezes the count at the stop time.
 */
package com.up91.android.exercise.view.widget;

import android.os.SystemClock;

public class SubTimer {
    private final long startedAt;
    private long stoppedAt;

    public SubTimer(int seconds) {
        startedAt = SystemClock.elapsedRealtime() - seconds * 1000L;
    }

    public int getCurTime() {
        return (int) (((stoppedAt > 0 ? stoppedAt : SystemClock.elapsedRealtime()) - startedAt) / 1000);
    }

    public void stop() {
        stoppedAt = SystemClock.elapsedRealtime();
    }
}
