/*
 * Click handler bound to one SellCarsAdapter row that routes a button tap to the adapter's
 * SellCarsActionListener, choosing the callback by an action code fixed at construction.
 */
package com.android.telberio.adapter;

import android.view.View;

class SellCarsActionClickListener implements View.OnClickListener {
    
    final SellCarsAdapter adapter;
    private int position;
    private int action;
    
    static final int ACTION_CANCEL_SALE = 2;
    static final int ACTION_DELETE = 1;
    
    public SellCarsActionClickListener(SellCarsAdapter adapter, int position, int action) {
        this.adapter = adapter;
        this.position = position;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still gets clicks; while it
        // is null the click does nothing.
        if (adapter.listener != null) {
            if (action == ACTION_CANCEL_SALE) {
                adapter.listener.onCancelSaleClick(position);
            } else if (action == ACTION_DELETE) {
                // ACTION_DELETE goes to onDeleteClick, which SellCarsActionListener documents as
                // the delete button callback.
                adapter.listener.onDeleteClick(position);
            }
        }
    }

}
