/*
 * Displays a countdown in whole seconds, measured against the elapsed-realtime clock and driven by
 * a runnable that reposts itself on the view's queue. startCountDown sets the end time and ticks
 * at once; each tick shows the remaining seconds and reposts itself a second later until zero,
 * then stops and notifies the listener. Once stopped, endAt is zero and the frozen seconds are
 * reported instead.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.TimeUtil;

import lombok.Setter;

public class CountDownView extends TextView {
    public interface OnTimeUpListener {
        void onTimeUp(View view);

        void onTimeUpCancelled(View view);
    }

    private final Runnable tick = this::tick;
    @Setter
    private OnTimeUpListener onTimeUpListener;
    private long endAt, secondsLeft;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown(long millis) {
        removeCallbacks(tick);
        endAt = SystemClock.elapsedRealtime() + millis;
        tick();
    }

    public void stopCountDown() {
        if (endAt > 0) {
            secondsLeft = getCountDownTime();
            endAt = 0;
            removeCallbacks(tick);
        }
    }

    public long getCountDownTime() {
        // Rounds up, so 1001 ms left shows as (1001 + 999) / 1000 = 2 seconds, and zero appears
        // only when the time is fully spent.
        return endAt == 0 ? secondsLeft : Math.max(0, (endAt - SystemClock.elapsedRealtime() + 999) / 1000);
    }

    private void tick() {
        long seconds = getCountDownTime();
        setText(TimeUtil.formatSeconds(seconds));
        if (seconds > 0) {
            postDelayed(tick, 1000);
        } else {
            stopCountDown();
            onTimeUpListener.onTimeUp(this);
        }
    }
}
