package com.galraria.ui;

/**
 * An admin approves the warning cards that teachers issued.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class AdminWaningCardActivity extends PlaceholderActivity {
}
