package com.quasania.superherocostume.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Gives the URI that the camera app writes a new photo to.
 */
public class PhotoUriProvider
{
    /**
     * Inserts a new image entry into the MediaStore. Returns null when no entry can be made.
     */
    public static Uri createPhotoUri(Context context)
    {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
