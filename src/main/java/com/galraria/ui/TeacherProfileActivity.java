package com.galraria.ui;

/**
 * A teacher's profile.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class TeacherProfileActivity extends PlaceholderActivity {
}
