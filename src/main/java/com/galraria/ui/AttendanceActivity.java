package com.galraria.ui;

/**
 * Takes a period's attendance.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class AttendanceActivity extends PlaceholderActivity {
}
