package com.galraria.ui;

/**
 * Plays a school video.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class VideoActivity extends PlaceholderActivity {
}
