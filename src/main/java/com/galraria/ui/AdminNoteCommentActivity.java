package com.galraria.ui;

/**
 * The comments on a note between a parent and the school's admin.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class AdminNoteCommentActivity extends PlaceholderActivity {
}
