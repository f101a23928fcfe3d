package com.galraria.ui;

/**
 * The appointments.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class AppointmentListActivity extends PlaceholderActivity {
}
