package com.galraria.ui;

/**
 * A teacher's leave applications.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class LeaveApplicationsActivity extends PlaceholderActivity {
}
