package com.galraria.ui;

/**
 * Adding a test: its content is not part of this program, so the screen just opens.
 */
public class AddTestActivity extends PlaceholderActivity {
}
