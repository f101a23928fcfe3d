package com.galraria.ui;

/**
 * A teacher's or a student's gallery.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class GalleryActivity extends PlaceholderActivity {
}
