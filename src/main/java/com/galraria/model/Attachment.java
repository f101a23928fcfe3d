package com.galraria.model;

/**
 * A file picked for a new notice or work: its id (the index of its view), its local or uploaded
 * path, and whether it is the recorded audio.
 */
public class Attachment {

    private final int id;
    private final String path;
    private final boolean isAudio;

    public Attachment(int id, String path, boolean isAudio) {
        this.id = id;
        this.path = path;
        this.isAudio = isAudio;
    }

    public Attachment(int id, String path) {
        this(id, path, false);
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public boolean isAudio() {
        return isAudio;
    }
}
