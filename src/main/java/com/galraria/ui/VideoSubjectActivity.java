package com.galraria.ui;

/**
 * A class's study videos, links or online schedule by subject.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class VideoSubjectActivity extends PlaceholderActivity {
}
