/*
 * One-shot timer on the main Looper. Set the callback and the delay, then runTimerTask posts the
 * task and resetTimerTask cancels it.
 */
package com.cloud.sdk.commonutil.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程倒计时
 */
public class RunTimer {

    public interface TimeOutCallback {
        void onTimeOut();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeOutCallback timeOutCallback;
    /**
     * Delay in milliseconds passed to postDelayed; 0 fires on the next pass of the main loop.
     */
    private int scheduleTime;

    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (timeOutCallback != null) {
                timeOutCallback.onTimeOut();
            }
        }
    };

    public void setTimeOutCallback(TimeOutCallback timeOutCallback) {
        this.timeOutCallback = timeOutCallback;
    }

    public void setScheduleTime(int scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void runTimerTask() {
        // Calling this again without a reset queues a second run of the same task.
        handler.postDelayed(timerTask, scheduleTime);
    }

    public void resetTimerTask() {
        handler.removeCallbacks(timerTask);
    }
}
