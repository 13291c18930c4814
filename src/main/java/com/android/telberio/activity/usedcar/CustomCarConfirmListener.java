/*
 * Checks the custom car dialog's brand, model and price texts when confirm is tapped. Only when
 * all three are non-empty does it close the dialog and pass them to the choose activity's
 * selectCar under the id "-2".
 */
package com.android.telberio.activity.usedcar;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.android.telberio.R;

class CustomCarConfirmListener implements OnClickListener {
	
	final CarItemClickListener itemListener; 
	private final CustomCarDialog dialog;
	
	CustomCarConfirmListener(CarItemClickListener itemListener, CustomCarDialog dialog) {
		this.itemListener = itemListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
        String brand = dialog.brandInput.getText().toString();
        String model = dialog.modelInput.getText().toString();
        String price = dialog.priceView.getText().toString();
        // The checks run in the order brand, model, price, so only the first empty field gets a
        // toast and the dialog stays open. For example, with both brand and price empty, only the
        // brand message shows.
        if (TextUtils.isEmpty(brand)) {
            Toast.makeText(itemListener.fragment.activity, R.string.msg_brand_null, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(model)) {
            Toast.makeText(itemListener.fragment.activity, R.string.msg_model_null, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(price)) {
            Toast.makeText(itemListener.fragment.activity, R.string.msg_price_null, Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is cancelled before selectCar runs.
            dialog.cancel();
            itemListener.fragment.activity.selectCar("-2", brand, model, price);
        }
	}

}
