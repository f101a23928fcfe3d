package com.galraria.ui;

/**
 * Adding a test: only named by the first commit, so the screen just opens.
 */
public class AddTestActivity extends PlaceholderActivity {
}
