package com.galraria.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galraria.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The signed-in user's session: the fields of the sign-in reply, kept in SharedPreferences, and the
 * server's base URL.
 */
public final class SessionPrefs {

    private static final String PREFS = "session";
    private static final String KEY_BASE_URL = "BaseUrl";

    private SessionPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps every plain field of the user object that ValidateUser2 answers. */
    public static void saveUser(Context context, JsonObject user) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, JsonElement> entry : user.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                editor.putString(entry.getKey(), entry.getValue().getAsString());
            }
        }
        editor.apply();
    }

    public static boolean isLoggedIn(Context context) {
        return prefs(context).contains("UserId");
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static int getInt(Context context, String key) {
        String value = get(context, key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static boolean getBoolean(Context context, String key) {
        String value = get(context, key);
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    public static String getBaseUrl(Context context) {
        return prefs(context).getString(KEY_BASE_URL, context.getString(R.string.base_url));
    }

    public static void setBaseUrl(Context context, String baseUrl) {
        prefs(context).edit().putString(KEY_BASE_URL, baseUrl).apply();
    }

    /** 1 admin, 2 parent, 3 teacher. */
    public static int getUserType(Context context) {
        return getInt(context, "UserType");
    }

    public static String getUserId(Context context) {
        return get(context, "UserId");
    }

    public static String getName(Context context) {
        return get(context, "Name");
    }

    public static String getDbCon(Context context) {
        return get(context, "DbCon");
    }

    public static String getSchoolCode(Context context) {
        return get(context, "SchoolCode");
    }

    public static String getSchoolId(Context context) {
        return get(context, "SchoolId");
    }
}
