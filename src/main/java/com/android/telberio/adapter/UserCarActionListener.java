package com.android.telberio.adapter;

import com.android.telberio.model.UserCarInfo;

/**
 * Receives query-violations and insurance-quote requests from the rows of UserCarAdapter.
 */
public interface UserCarActionListener {

	void onQueryViolations(UserCarInfo car);

	void onInsuranceQuote(UserCarInfo car);

}
