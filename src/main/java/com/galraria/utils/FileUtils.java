package com.galraria.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Local file paths for the uris that pickers hand back.
 */
public class FileUtils {

    /** The file path of a file: uri, or of a media store content: uri; null when unknown. */
    public String getPath(Context context, String uriString) {
        Uri uri = Uri.parse(uriString);
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
