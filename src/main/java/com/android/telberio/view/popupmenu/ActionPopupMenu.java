package com.android.telberio.view.popupmenu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Menu that drops down from an anchor view, built from a menu resource or item by item, on the
 * platform's PopupMenu.
 */
public class ActionPopupMenu {

	private PopupMenu popup;

	public ActionPopupMenu(Context context, View anchor) {
		popup = new PopupMenu(context, anchor);
	}

	public Menu getMenu() {
		return popup.getMenu();
	}

	public MenuInflater getMenuInflater() {
		return popup.getMenuInflater();
	}

	public void setOnMenuItemClickListener(PopupMenuItemListener listener) {
		popup.setOnMenuItemClickListener(listener);
	}

	public void show() {
		popup.show();
	}
}
