package com.galraria.ui;

/**
 * Opened from ViewDetailsActivity; the content of this screen is not part of this program, so it
 * only shows its title.
 */
public class SubmitHomeworkActivity extends PlaceholderActivity {
}
