package com.galraria.model;

import java.io.Serializable;

/**
 * One entry of an AddMenuDialog: an icon, its text and the colour behind the icon ("#RRGGBB", or empty
 * for none).
 */
public class DialogOption implements Serializable {

    private final int iconId;
    private final String title;
    private final String color;

    public DialogOption(int iconId, String title, String color) {
        this.iconId = iconId;
        this.title = title;
        this.color = color;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
