/*
 * Builds a timestamped path for a new photo, video or audio file inside a folder, creating the
 * folder first if needed. getMediaUri wraps that path as a file Uri. The file itself is never
 * created here.
 */
package com.android.telberio.util;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaFileUtils {
    public static Uri getMediaUri(String folderPath, int type)
            throws IOException {
        File mediaFile = getMediaFile(folderPath, type);
        return Uri.fromFile(mediaFile);
    }

    public static File getMediaFile(String folderPath, int type)
            throws IOException {
        File mediaFolder = new File(folderPath);
        if (!mediaFolder.exists()) {
            if (!mediaFolder.mkdirs()) {
                // This is thrown only when the folder is missing and mkdirs fails.
                throw new IOException("failed to create directory!");
            }
        }
        File mediaFile = null;
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.US);
        // The timestamp has second resolution, so two calls within the same second return the same
        // path.
        String timeStamp = df.format(date);

        // Types 1, 2 and 3 give IMG_<stamp>.jpg, VID_<stamp>.mp4 and AUD_<stamp>.aac; any other
        // type returns null.
        if (type == 1) {
            mediaFile = new File(mediaFolder.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == 2) {
            mediaFile = new File(mediaFolder.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else if (type == 3) {
            mediaFile = new File(mediaFolder.getPath() + File.separator
                    + "AUD_" + timeStamp + ".aac");
        }
        return mediaFile;
    }
}
