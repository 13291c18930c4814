package com.android.telberio.view.popupmenu;

import android.widget.PopupMenu;

/**
 * Told which item of an ActionPopupMenu was chosen; returns true when it handled it.
 */
public interface PopupMenuItemListener extends PopupMenu.OnMenuItemClickListener {
}
