package com.galraria.utils;

/**
 * Extra keys that are named by constant rather than by their text.
 */
public final class Constants {

    /** A school database connection id that overrides the session's DbCon ("-1": none). */
    public static final String EXTRA_DB_CONNECTION = "GalraRia.intent.extra.DB_CONNECTION";

    private Constants() {
    }
}
