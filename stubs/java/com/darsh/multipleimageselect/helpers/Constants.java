/*
 * Stand-in for MultipleImageSelect's com.darsh.multipleimageselect.helpers.Constants, which no
 * registry here serves: the extra keys of the picker.
 */
package com.darsh.multipleimageselect.helpers;

public class Constants {

    public static final String INTENT_EXTRA_IMAGES = "images";
    public static final String INTENT_EXTRA_LIMIT = "limit";
}
