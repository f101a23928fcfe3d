package com.galraria.ui;

/**
 * A note between a parent and the school's admin.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class AdminNoteDetailActivity extends PlaceholderActivity {
}
