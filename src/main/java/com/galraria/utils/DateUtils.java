package com.galraria.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting used by the screens (patterns as SimpleDateFormat, English month names).
 */
public final class DateUtils {

    private DateUtils() {
    }

    private static SimpleDateFormat pattern(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /** The time in millis written with the pattern. */
    public static String formatDate(String pattern, long millis) {
        return pattern(pattern).format(new Date(millis));
    }

    /** Today written with the pattern. */
    public static String getCurrentDate(String pattern) {
        return formatDate(pattern, System.currentTimeMillis());
    }

    /** The text read with the pattern, or null when it does not match. */
    public static Date parse(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            return pattern(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The value read with inPattern and written with outPattern.
     *
     * @throws IllegalArgumentException when the value does not match inPattern
     */
    public static String convertDate(String inPattern, String value, String outPattern) {
        Date date = parse(inPattern, value);
        if (date == null) {
            throw new IllegalArgumentException("\"" + value + "\" is not a date of the form " + inPattern);
        }
        return pattern(outPattern).format(date);
    }
}
