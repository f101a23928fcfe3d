package com.galraria.utils;

/**
 * Intent extra keys that the works lists hand to the details screen.
 */
public final class IntentExtras {

    public static final String SCHOOL_NAME = "GalraRia.intent.extra.SCHOOL_NAME";
    public static final String RESOURCE_IMAGES = "GalraRia.intent.extra.RESOURCE_IMAGES";

    private IntentExtras() {
    }
}
