/*
 * Callback given the list position of a favorite whose delete icon was clicked.
 */
package com.android.telberio.adapter;

public interface OnDeleteListener {
    void onDelete(int postion);
}
