/*
 * Counts an integer from one value to another over a set time on a background thread launched by
 * start. Each new integer is handed to the listener on the thread whose Looper the Handler was
 * created with.
 */
package com.android.telberio.fragment;

import android.os.Handler;

/**
 * 数字滚动动画
 *
 */
final class NumberAnimator implements Runnable
{
    private int to;
    private int from;
    private long durationMs;
    OnValueChangeListener listener;
    /**
     * Bound to the constructing thread's Looper, so the animator must be built on a thread that
     * has one, such as the main thread.
     */
    private Handler handler = new Handler();

    public NumberAnimator(int from, int to,long durationMs, OnValueChangeListener listener)
    {
        this.durationMs = durationMs;
        this.from = from;
        this.to = to;
        this.listener = listener;
    }

    private void dispatch(int value)
    {
        if (this.listener != null)
            this.handler.post(new UpdateTask(this, value));
    }

    public void start()
    {
        new Thread(this).start();
    }

    @Override
    public void run()
    {
        // For example, from 0 to 100 over 1000 ms, at 250 ms elapsed percent is 25 and the value
        // 25 is sent. Values that repeat the last integer are skipped, and once the time is up the
        // target itself is sent and the loop ends. Equal endpoints send the target once.
        int delta = Math.abs(this.from - this.to);
        if (delta == 0) {
            dispatch(this.to);
        } else {
            float current = this.from;
            boolean plus = (this.to > this.from);
            long startTime = System.currentTimeMillis();

            int last = (int) current;
            do {
                long curTime = System.currentTimeMillis();
                long passed = (curTime - startTime);
                float percent = passed * delta * 1.0f / this.durationMs;
                if (plus) {
                    current = this.from + percent;
                } else {
                    current = this.from - percent;
                }
                int value = (int) current;
                if (value != last) {
                    dispatch(value);
                }
                last = value;

                if (passed >= this.durationMs) {
                    current = this.to;
                    dispatch(this.to);

                    break;
                }
            } while (true);
        }
    }
}
