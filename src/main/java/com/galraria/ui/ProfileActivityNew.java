package com.galraria.ui;

/**
 * The student profile screen that the student lists open; its content is not part of this program.
 */
public class ProfileActivityNew extends PlaceholderActivity {
}
