/*
 * Handles a tap in the per-record edit menu. The menu is dismissed, and then the tapped menu row
 * chooses one action for the record whose list index was fixed when this listener was built. Row 0
 * passes the record object itself to openEditRecord. Rows 1 and 2 pass only the index to
 * deleteRecord or uploadRecord.
 */
package com.android.telberio.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.model.AccidentRecordData;
import com.android.telberio.view.dialog.ListDialog;

class AccidentRecordItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 引用的AccidentRecordActivity实例的外部类引用。
     */
    final AccidentRecordActivity activity;
    
    /**
     * 事故档案列表编辑菜单。
     */
    private final ListDialog dialog;
    
    /**
     * 事故档案列表项索引值。
     */
    private final int position;
    
    /**
     * Default Constructor。
     * 
     * @param activity AccidentRecordActivity实例。
     * @param dialog 事故档案列表编辑菜单。
     * @param position 事故档案列表项索引值。
     */
    AccidentRecordItemClickListener(final AccidentRecordActivity activity, 
                                    final ListDialog dialog, 
                                    final int position) {
        this.activity = activity;
        this.dialog = dialog;
        // This is the index into activity.records, not the menu row. It stays fixed even if the
        // list changes while the menu is open.
        this.position = position;
    }

    /**
     * 事故档案列表编辑菜单点击监听器回调。
     *
     * @param parent AdapterView实例。
     * @param view View实例。
     * @param which 点击的菜单项索引值。
     * @param id 点击的菜单项Id。
     */
    public void onItemClick(AdapterView<?> parent, 
                            View view, 
                            int which, 
                            long id) {
        // The dismiss happens before the switch, so the menu closes for every row, including
        // unknown rows that fall through to default.
        dialog.dismiss();
        // The parameter which is the menu row and position is the record index. For example, which
        // 1 with position 3 calls deleteRecord(3), and which 5 does nothing beyond closing the
        // menu.
        switch (which) {
        case 0:
            activity.openEditRecord((AccidentRecordData) activity.records.get(position));
            break;
        case 1:
            activity.deleteRecord(position);
            break;
        case 2:
            activity.uploadRecord(position);
            break;
        default:
            break;
        }
    }
}
