package com.galraria.ui;

/**
 * A card's detail screen, opened from the card lists with the card under diary_item; its content
 * is not part of this program.
 */
public class WarningCardDetailActivity extends PlaceholderActivity {
}
