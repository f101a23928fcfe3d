package com.galraria.ui;

/**
 * Opened from ViewDetailsActivity; the first commit holds no content of this screen, so it only
 * shows its title.
 */
public class SubmitHomeworkActivity extends PlaceholderActivity {
}
