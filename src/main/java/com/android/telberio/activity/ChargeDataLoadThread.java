/*
 * Background thread that loads one month's accounting entries, filtered by the activity's
 * consumption type when one is set. It flattens them into date header rows (type 0), each followed
 * by its entry rows (type 1). It writes items and total directly onto the activity, then posts an
 * empty-state or list-update runnable through the activity's handler.
 */
package com.android.telberio.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.telberio.model.AccountingModel;
import com.android.telberio.model.ChargeItem;

import java.util.ArrayList;
import java.util.List;

class ChargeDataLoadThread extends Thread {
	final ChargeDetailActivity activity;
	private final String queryKey;
	
	ChargeDataLoadThread(ChargeDetailActivity activity, String queryKey) {
		this.activity = activity;
		this.queryKey = queryKey;
	}
	
	@Override
	public void run() {
		// The total is reset before the query so that a reload does not add to the previous sum.
		activity.total = 0.0;
		List<?> monthItems;
		if (activity.consumptionType == null) {
			monthItems = activity.dataManager.listMonthOf(queryKey);
		} else {
			monthItems = activity.dataManager.listMonthOfByType(queryKey, activity.consumptionType);
		}
		
		activity.items = new ArrayList<ChargeItem>();

		if (monthItems == null || monthItems.size() == 0) {
			ChargeDetailActivity.handler.post(new ChargeDetailEmptyRunnable(this));
		} else {
			ChargeItem groupItem = null;
			String date2 = "";
			double total = 0.0;

			AccountingModel model = null;
			for (int index = 0; index < monthItems.size(); ++index) {
				model = (AccountingModel) monthItems.get(index);
				// Grouping compares each entry only with the previous date, so same-day entries
				// must be adjacent: dates A, A, B give header A summing two entries, two rows,
				// then header B with one row.
				if (TextUtils.equals(model.getDate(), date2)) {
					total += model.getAmount();
				} else {
					if (groupItem != null) {
						groupItem.setAmount(total);
					}

					date2 = model.getDate();
					total = model.getAmount();

					groupItem = new ChargeItem();
					groupItem.setDate(date2);
					groupItem.setItemType(0);

					activity.items.add(groupItem);
				}

				ChargeItem dateItem = new ChargeItem(
						model, 1);
				activity.items.add(dateItem);

				activity.total += model.getAmount();
			}

			// The list was non-empty, so the loop ran and groupItem is set; the last group's sum
			// is stored here because no later date change triggers it.
			groupItem.setAmount(total);
			Log.d(ChargeDetailActivity.TAG, 
					"done:" + activity.items.size());
			ChargeDetailActivity.handler.post(new ChargeDetailUpdateRunnable(this));
		}
	}
}
