/* Replaces com.alvaza.BaseVirtual of the unserved media engine: result codes and track creation. */
package com.alvaza;

import com.alvaza.exception.InvalidArgumentException;

import java.io.File;

public final class BaseVirtual {
    public static final int RESULT_SUCCESS = 0;
    /** export ended with a failure */
    public static final int RESULT_FAILED = -1;
    /** export cancelled by cancelExport() or by onExporting returning false */
    public static final int WHAT_EXPORT_CANCEL = -2;

    private BaseVirtual() {
    }

    /** A track of a WAV or MP3 file or of a movie's sound; refused when the file is missing or can't be read. */
    public static Music createMusic(String path) throws InvalidArgumentException {
        if (path == null || !new File(path).isFile()) {
            throw new InvalidArgumentException("media not found: " + path);
        }
        try {
            return new Music(path);
        } catch (java.io.IOException e) {
            throw new InvalidArgumentException(e.getMessage());
        }
    }
}
