/*
 * Item-click handler for the upload chooser. Position 0 opens a system content picker limited to
 * images, and position 1 opens CameraActivity. The dialog is dismissed either way, and results
 * come back to the activity under request code 1 for the picker and 2 for the camera.
 */
package com.android.telberio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.android.telberio.view.dialog.ListDialog;

class ChooserItemListener implements AdapterView.OnItemClickListener {

    final BrowserChromeClient chromeClient;
    private final ListDialog chooserDialog;

    ChooserItemListener(BrowserChromeClient chromeClient, ListDialog chooserDialog) {
        this.chromeClient = chromeClient;
        this.chooserDialog = chooserDialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (position) {
            case 0: {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                // CATEGORY_OPENABLE limits the choices to content that can be opened as a stream.
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                chromeClient.activity.startActivityForResult(
                        Intent.createChooser(i, "完成操作需要使用"), 1);
            }
            break;
            case 1:
                Intent it = new Intent(chromeClient.activity, CameraActivity.class);
                chromeClient.activity.startActivityForResult(it, 2);
                break;
        }
        // Any other position only closes the dialog.
        chooserDialog.dismiss();
    }
}
