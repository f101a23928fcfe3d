package com.galraria.ui;

/**
 * Replying to a comment and editing a comment or a reply.
 * Its content is not part of this program: it opens with its title and a plain layout.
 */
public class ReplyCommentActivity extends PlaceholderActivity {
}
