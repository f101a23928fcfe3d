package com.galraria.ui;

/**
 * A class's diary.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class DiaryActivity extends PlaceholderActivity {
}
