package com.galraria.ui;

/**
 * The fee details screen that the student lists open; its content is not part of this program.
 */
public class FeeDetailsActivity extends PlaceholderActivity {
}
