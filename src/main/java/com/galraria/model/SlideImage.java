package com.galraria.model;

import android.graphics.Bitmap;

/**
 * An image the slider has loaded: its page position, the bitmap and the file name it is saved as.
 */
public class SlideImage {

    private final int position;
    private final Bitmap bitmap;
    private final String name;

    public SlideImage(int position, Bitmap bitmap, String name) {
        this.position = position;
        this.bitmap = bitmap;
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getName() {
        return name;
    }
}
