package com.galraria.db;

import android.content.Context;

import com.galraria.utils.SessionPrefs;

/**
 * The school's settings and database connection, as the sign-in reply gave them.
 */
public class SchoolInfoSaver {

    /** A true/false setting of the school, e.g. "IsEasyFee"; false when the school does not set it. */
    public boolean getBoolean(Context context, String key) {
        return SessionPrefs.getBoolean(context, key);
    }

    /**
     * The database of the school with that connection id. The app knows only the signed-in school's
     * connection, so that one.
     */
    public String getDbCon(Context context, String dbConnectionId) {
        return SessionPrefs.getDbCon(context);
    }
}
