/* Replaces com.alvaza.models.MediaObject of the unserved media engine: one media file of a scene.
 * Its sound is read as the engine reads audio (WAVE data, or a movie's sound track); the picture
 * size is that of a movie's pictures (0 when it has none). */
package com.alvaza.models;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.Movie;

public class MediaObject {
    private final String path;
    private final Music music;
    private int width = -1, height = -1;

    MediaObject(String path) throws InvalidArgumentException {
        this.path = path;
        this.music = BaseVirtual.createMusic(path);
    }

    public String getMediaPath() { return path; }

    public Music getMusic() { return music; }

    /** Level of the media's own sound, 0..100. */
    public void setMixFactor(int factor) { music.setMixFactor(factor); }

    public int getWidthInternal() { readSize(); return width; }

    public int getHeightInternal() { readSize(); return height; }

    private void readSize() {
        if (width >= 0) return;
        int[] size = Movie.size(path);
        width = size[0];
        height = size[1];
    }
}
