package com.galraria.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.galraria.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Date;

/**
 * Small helpers and the intent extra keys shared by the screens.
 */
public final class AppUtils {

    private static final String EXTRA = "GalraRia.intent.extra.";

    /** Boolean put in a result when the screen saved something: the caller reloads its list. */
    public static final String EXTRA_SUCCESS = EXTRA + "SUCCESS";
    /** Index of the image the slider opens on. */
    public static final String EXTRA_START_POSITION = EXTRA + "START_POSITION";
    /** Boolean: the period allows notices (forwarded down to the new notice form). */
    public static final String IS_NOTICE = EXTRA + "IS_NOTICE";
    public static final String EXTRA_TITLE = EXTRA + "TITLE";
    public static final String EXTRA_PDF_PATH = EXTRA + "PDF_PATH";
    public static final String EXTRA_RECIPIENTS = EXTRA + "RECIPIENTS";
    public static final String EXTRA_SOLUTION_FILE = EXTRA + "SOLUTION_FILE";
    public static final String EXTRA_ATTACHMENTS = EXTRA + "ATTACHMENTS";
    public static final String EXTRA_RESULTS = EXTRA + "RESULTS";
    public static final String EXTRA_EMAIL = EXTRA + "EMAIL";
    public static final String EXTRA_PHONE = EXTRA + "PHONE";
    public static final String PHOTO_PATH_EXTRA = EXTRA + "PHOTO_PATH";
    public static final String ENTITY_TYPE = EXTRA + "ENTITY_TYPE";
    /** The same key as the "extra_entity_for" the details screens read. */
    public static final String ENTITY_FOR = "extra_entity_for";
    public static final String INTENT_EVENT = EXTRA + "EVENT";
    /** Keys of a tapped notification. */
    public static final String NOTICE_TYPE = EXTRA + "NOTICE_TYPE";
    public static final String ID = EXTRA + "ID";
    public static final String CLASS_ID = EXTRA + "CLASS_ID";
    public static final String STUDENT_ID = EXTRA + "STUDENT_ID";
    /** The same key as the "name" the fragment holder reads for its title. */
    public static final String NAME = EXTRA + "name";
    /** CALL_FROM / extra_activity_from value of a screen opened from the notification list. */
    public static final String FROM_NOTIFICATION = "Notification";

    /** Drops emoji (surrogate pairs and other symbols) from typed or pasted text. */
    public static final InputFilter EMOJI_FILTER = (source, start, end, dest, dstart, dend) -> {
        SpannableStringBuilder kept = new SpannableStringBuilder();
        boolean dropped = false;
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                dropped = true;
            } else {
                kept.append(source.charAt(i));
            }
        }
        return dropped ? kept : null;
    };

    private AppUtils() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** A screen title for an English term; the app has only English texts, so the term itself. */
    public static String translate(String text) {
        return text;
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Whether the day lies in the signed-in user's school year (first and last day included). A bound
     * the session does not give does not limit.
     */
    public static boolean isDateInSession(Date date, Context context) {
        Date start = DateUtils.parse("MM/dd/yyyy", SessionPrefs.getSessionStartDate(context));
        Date end = DateUtils.parse("MM/dd/yyyy", SessionPrefs.getSessionEndDate(context));
        return (start == null || !date.before(start)) && (end == null || !date.after(end));
    }

    /** Gives the date picker the app's colour. */
    public static void styleDatePicker(Context context, DatePickerDialog dialog) {
        dialog.setAccentColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /** Shows the icon at the start of the text field. */
    public static void setEditTextIcon(EditText editText, int drawableId, Context context) {
        editText.setCompoundDrawablesWithIntrinsicBounds(getDrawable(context, drawableId), null, null, null);
    }
}
