/*
 * Describes one photo by type, lpn, file path and upload flag, and persists itself through
 * PhotoDao.
 */
package com.android.telberio.model;

import android.content.Context;

import com.android.telberio.database.PhotoDao;

public class PhotoModel {
    private int type = 0;
    private String lpn = null;
    private String photoPath = null;
    /**
     * Kept as an int rather than a boolean, and 0 until setShouldUpload is called.
     */
    private int shouldUpload = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    /**
     * Hands this object to the PhotoDao instance for the given context and returns that call's
     * boolean unchanged; nothing here checks the fields first.
     */
    public boolean save(Context context) {
        return PhotoDao.getInstance(context).save(this);
    }

    public String getLpn() {
        return lpn;
    }

    public void setShouldUpload(int shouldUpload) {
        this.shouldUpload = shouldUpload;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getShouldUpload() {
        return shouldUpload;
    }
}
