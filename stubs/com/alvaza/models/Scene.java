/* Replaces com.alvaza.models.Scene of the unserved media engine: the media of one scene of a
 * virtual video, played together from the scene's start. */
package com.alvaza.models;

import com.alvaza.exception.InvalidArgumentException;

import java.util.ArrayList;
import java.util.List;

public class Scene {
    private final List<MediaObject> media = new ArrayList<>();

    public MediaObject addMedia(String path) throws InvalidArgumentException {
        MediaObject m = new MediaObject(path);
        media.add(m);
        return m;
    }

    public List<MediaObject> getAllMedia() { return media; }

    /** The scene's length: its longest media, in seconds. */
    public float getDuration() {
        float d = 0;
        for (MediaObject m : media) d = Math.max(d, m.getMusic().getDuration());
        return d;
    }
}
