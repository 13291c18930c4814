package com.android.telberio.adapter;

import com.android.telberio.model.UserCarInfo;

/**
 * Receives edit and delete requests from the rows of UserCarAdapter.
 */
public interface UserCarActionListener {

	void onEdit(UserCarInfo car);

	void onDelete(UserCarInfo car);

}
