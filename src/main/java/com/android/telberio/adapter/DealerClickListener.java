/*
 * Click handler shared by two views of a dealer row, dispatching on the clicked view's id. The
 * address view asks the adapter to confirm a call to the dealer's phone, and the lowest-price view
 * starts CarModelLowestPriceActivity.
 */
package com.android.telberio.adapter;

import android.content.Intent;
import android.view.View;

import com.android.telberio.R;
import com.android.telberio.activity.vehiclemodel.CarModelLowestPriceActivity;
import com.android.telberio.model.vehiclemodel.Dealer;

class DealerClickListener implements View.OnClickListener {

	final DealerAdapter adapter;

	private Dealer dealer;

	public DealerClickListener(DealerAdapter adapter,Dealer dealer) {
		this.adapter = adapter;
		this.dealer = dealer;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carmodel_dearler_address_view:
			adapter.callDealer(dealer.getPhone());
			break;
		case R.id.carmodel_dearler_lowest_price_view:
			Intent intent = new Intent(adapter.context,CarModelLowestPriceActivity.class);
			// The list travels as a Serializable extra, so its elements must be serializable too.
			intent.putExtra("carModelItemList",adapter.carModelList);
			adapter.context.startActivity(intent);
			break;
		}
	}
	
}
