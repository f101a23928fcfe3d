package com.galraria.model;

import java.io.File;

/**
 * The one audio message being recorded for a notice: the file the recorder writes and the upload
 * reads.
 */
public final class RecordedAudio {

    private static RecordedAudio instance;

    private final File file;

    private RecordedAudio() {
        file = new File(System.getProperty("java.io.tmpdir"), "notice_audio.m4a");
    }

    public static synchronized RecordedAudio getInstance() {
        if (instance == null) {
            instance = new RecordedAudio();
        }
        return instance;
    }

    public File getFile() {
        return file;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }
}
