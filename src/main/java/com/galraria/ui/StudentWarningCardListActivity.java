package com.galraria.ui;

/**
 * The warning or appreciation cards of a class's students.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class StudentWarningCardListActivity extends PlaceholderActivity {
}
