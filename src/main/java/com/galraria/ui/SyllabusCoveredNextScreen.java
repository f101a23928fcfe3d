package com.galraria.ui;

/**
 * The syllabus covered in a class's subject.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class SyllabusCoveredNextScreen extends PlaceholderActivity {
}
