/*
 * Receives each integer a NumberAnimator produces, together with that animator.
 */
package com.android.telberio.fragment;

/**
 * 数字变化回调
 *
 */
interface OnValueChangeListener
{
    public void onValueChanged(NumberAnimator animator, int value);
}
