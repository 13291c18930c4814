/*
 * Handles the choice in a photo-source list dialog for the car cover. Row 0 launches a camera
 * capture, and row 1 opens a picker for any image type. The result returns to the activity's
 * activity-result callback under request code 10 or 11.
 */
package com.android.telberio.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.android.telberio.view.dialog.ListDialog;

import java.io.File;

class EditCarPhotoSourceListener implements OnItemClickListener {

    final EditCarActivity activity;
    private final ListDialog dialog;

    EditCarPhotoSourceListener(EditCarActivity activity, ListDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (position) {
            case 0:
                // The camera is told to write its picture to the activity's temp cover path, so
                // the result handler must read the image from that file rather than from the
                // returned intent.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE",
                        null);
                Uri uri = Uri.fromFile(new File(activity.tempCoverPath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(intent, 10);
                break;

            case 1:
                // Row 1 asks for any content with an image MIME type; the chosen item comes back
                // as a URI under request code 11.
                intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 11);
                break;
        }
        // The dialog is dismissed for every position, including any row matched by no case, which
        // then launches nothing.
        dialog.dismiss();
    }
}
