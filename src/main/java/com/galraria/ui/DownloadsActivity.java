package com.galraria.ui;

/**
 * A class's downloads.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class DownloadsActivity extends PlaceholderActivity {
}
