/*
 * Runs through the handler after a successful load. It binds a new ChargeAdapter over the loaded
 * items, writes the total spending into emptyView, and shows the list.
 */
package com.android.telberio.activity;

import com.android.telberio.adapter.ChargeAdapter;

class ChargeDetailUpdateRunnable implements Runnable {
	final ChargeDataLoadThread loadThread;
	
	ChargeDetailUpdateRunnable(ChargeDataLoadThread loadThread) {
		this.loadThread = loadThread;
	}
	
	@Override
	public void run() {
		ChargeAdapter adapter = new ChargeAdapter(loadThread.activity);
		adapter.setItems(loadThread.activity.items);

		loadThread.activity.listView.setAdapter(adapter);

		loadThread.activity.emptyView.setText("总支出：" 
				+ (int) loadThread.activity.total);

		loadThread.activity.showList();
	}
}
