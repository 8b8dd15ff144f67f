/* Replaces com.alvaza.models.MediaObject of the unserved media engine: one media file of a scene.
 * Its sound is read as the engine reads audio (WAVE data); the picture size comes from the
 * platform's metadata retriever (0 when it can't tell). */
package com.alvaza.models;

import android.media.MediaMetadataRetriever;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.exception.InvalidArgumentException;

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
        width = height = 0;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String w = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (w != null && h != null) {
                width = Integer.parseInt(w);
                height = Integer.parseInt(h);
            }
        } catch (RuntimeException e) {
            // not readable as video: size unknown
        } finally {
            try { r.release(); } catch (Exception ignored) { }
        }
    }
}
