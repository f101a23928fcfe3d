package com.galraria.ui;

/**
 * The notices dashboard.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class NoticeDashboardTabActivity extends PlaceholderActivity {
}
