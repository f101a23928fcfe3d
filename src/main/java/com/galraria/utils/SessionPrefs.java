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

    /** A true/false (or 1/0) field of the sign-in reply; false when absent. */
    public static boolean getBoolean(Context context, String key) {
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

    /** The parent's child. */
    public static String getStudentId(Context context) {
        return get(context, "StudentId");
    }

    public static String getParentId(Context context) {
        return get(context, "ParentId");
    }

    public static String getTeacherId(Context context) {
        return get(context, "TeacherId");
    }

    /** The user's own class (a teacher's class, a parent's child's class). */
    public static String getClassId(Context context) {
        return get(context, "ClassId");
    }

    /** Who the user stands for ("Admin", "Teacher", "Parent"), sent with the lists the user sees. */
    public static String getEntity(Context context) {
        return get(context, "Entity");
    }

    public static String getEntityId(Context context) {
        return get(context, "EntityId");
    }

    /** The id a teacher or an admin posts comments with. */
    public static String getLoggedInId(Context context) {
        return get(context, "LoggedInId");
    }

    /** The id a parent (and an admin loading comments) comments with. */
    public static String getTeacherLoginId(Context context) {
        return get(context, "TeacherLoginId");
    }

    public static String getUserCode(Context context) {
        return get(context, "UserCode");
    }

    /** The user's e-mail address and phone number (a parent's are sent with a fee payment). */
    public static String getEmail(Context context) {
        return get(context, "Email");
    }

    public static String getPhone(Context context) {
        return get(context, "Phone");
    }

    /** The school year, e.g. "2026-2027". */
    public static String getCurrentSession(Context context) {
        return get(context, "CurrentSession");
    }

    /** First day of the school year, MM/dd/yyyy. */
    public static String getSessionStartDate(Context context) {
        return get(context, "SessionStartDate");
    }

    /** Last day of the school year, MM/dd/yyyy. */
    public static String getSessionEndDate(Context context) {
        return get(context, "SessionEndDate");
    }

    public static boolean isCoordinator(Context context) {
        return getBoolean(context, "IsCoordinator");
    }

    public static boolean isNotificationAllowed(Context context) {
        return getBoolean(context, "IsNotificationAllowed");
    }

    public static boolean isLeaveEnabled(Context context) {
        return getBoolean(context, "IsLeaveEnabled");
    }

    public static boolean isSmsEnabled(Context context) {
        return getBoolean(context, "IsSmsEnabled");
    }

    /** The class the user is writing a notice or a work for. */
    public static void setSelectedClassId(Context context, String classId) {
        prefs(context).edit().putString("SelectedClassId", classId).apply();
    }

    /** The class a screen last chose (set by setSelectedClassId); what the recipient picker lists. */
    public static String getSelectedClassId(Context context) {
        return get(context, "SelectedClassId");
    }
}
