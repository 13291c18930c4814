/*
 * Displays one image file in a zoomable view and lets the user delete it. The path comes from the
 * intent's "path" extra. onCreate decodes the whole file into one bitmap on the main thread and
 * shows it, leaving the view empty if the path is null, the file cannot be read or decoding fails.
 * The reused title-bar button deletes the file at that path and then closes, while the back button
 * closes without deleting.
 */
package com.android.telberio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.telberio.R;
import com.android.telberio.view.scaleimageview.GestureImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageViewActivity extends Activity implements View.OnClickListener
{
    /**
     * 图片路径
     */
    private String imagePath;

    /**
     * 初始化View
     */
    private void initViews()
    {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.view_image);

        ImageButton backButton = (ImageButton) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        // The title bar's push_test button is reused here as the delete button.
        Button deleteButton = (Button) findViewById(R.id.push_test);
        deleteButton.setText(R.string.image_delete);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.back:
            finish();
            break;
        case R.id.push_test:
            File imageFile = new File(imagePath);
            if (imageFile.exists())
            {
                // A missing file is not an error, and the screen closes either way.
                imageFile.delete();
            }
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_viewimage);

        // 初始化View
        initViews();

        GestureImageView viewImage = (GestureImageView) findViewById(R.id.viewHolder);

        Intent intent = getIntent();
        Bundle bdl = intent.getExtras();
        // Kept in imagePath because the delete action in onClick needs the same path later.
        imagePath = bdl.getString("path");
        // Memory is freed before decoding because the image is decoded at full size.
        System.gc();
        if (imagePath != null)
        {
            FileInputStream in = null;
            try
            {
                in = new FileInputStream(imagePath);
                // decodeStream returns null for data it cannot decode, and the view then shows no
                // image.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null)
                {
                    viewImage.setImageBitmap(bitmap);
                }
            } catch (OutOfMemoryError e)
            {
                System.gc();
                e.printStackTrace();
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                // Runs after success and after every caught error, so an opened stream is always
                // released.
                if (in != null)
                {
                    try
                    {
                        in.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with onResume for analytics session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
