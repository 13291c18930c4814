/*
 * Reports a fixed picture position to the PicGridAdapter's listener, shifted up by two, so
 * position 0 is reported as 2. A null listener ignores the tap.
 */
package com.android.telberio.adapter;

import android.view.View;

class IndexClickListener implements View.OnClickListener {
    private final int position;
    final PicGridAdapter owner;

    IndexClickListener(PicGridAdapter owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null)
            owner.listener.onPositionSelected(position + 2);
    }

}
