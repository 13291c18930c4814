/*
 * Handles the avatar source dialog. Item 0 starts the camera, writing to the host's temporary
 * avatar path; item 1 opens an image picker. Both report back to the host's onActivityResult.
 */
package com.android.telberio.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.android.telberio.util.AppLog;
import com.android.telberio.view.dialog.ListDialog;

import java.io.File;

/**
 * 头像照片选择器选项监听器
 *
 */
class PhotoPickListener implements AdapterView.OnItemClickListener
{
    private final ListDialog dialog;
    final UserCenterFragment host;

    PhotoPickListener(UserCenterFragment host, ListDialog dialog)
    {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        Intent intent = null;
        switch (position) {
        case 0:
            // 拍照
            String filename = this.host.getTmpAvatarPath();
            AppLog.logInfo("UserCenterFragment", "filename:" + filename);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(filename)));
            // The host tells the two sources apart by request code: 12312 for the camera and 12313
            // for the picker.
            this.host.startActivityForResult(intent, 12312);
            break;
        case 1:
            // 从相册中获取
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");

            this.host.startActivityForResult(intent, 12313);
            break;
        }
        // The dialog is dismissed for any position, including ones that start nothing.
        this.dialog.dismiss();
    }
}
