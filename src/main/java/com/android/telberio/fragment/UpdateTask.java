/*
 * Delivers one animator value to its listener on the thread of the Handler that posted it.
 */
package com.android.telberio.fragment;

/**
 *  滚动更新任务
 */
class UpdateTask implements Runnable
{
    private final int value;
    final NumberAnimator owner;

    UpdateTask(NumberAnimator animator, int value)
    {
        this.owner = animator;
        this.value = value;
    }

    @Override
    public void run()
    {
        // The listener is read when the task runs, not when it was posted.
        this.owner.listener.onValueChanged(this.owner, this.value);
    }
}
