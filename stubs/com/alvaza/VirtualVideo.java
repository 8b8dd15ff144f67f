/* Replaces com.alvaza.VirtualVideo of the unserved media engine: scenes (one after another) with
 * added music laid over them from the start, trimmed to the scenes' length. Its export writes the
 * mixed sound: as a movie with the pictures of the first scene's movie (copied as they are stored,
 * see Movie) when a scene holds one, else as AbstractVirtual writes it (by the name: MP3, FLAC or WAVE). */
package com.alvaza;

import com.alvaza.exception.InvalidStateException;
import com.alvaza.internal.Movie;
import com.alvaza.internal.Pcm;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.util.ArrayList;
import java.util.List;

public class VirtualVideo extends AbstractVirtual {
    private final List<Scene> scenes = new ArrayList<>();

    public static Scene createScene() {
        return new Scene();
    }

    /** Fills the config from the media file; returns its length in seconds, or -1. */
    public static float getMediaInfo(String path, VideoConfig config, boolean audioOnly) {
        return VirtualAudio.getMediaInfo(path, config);
    }

    public void addScene(Scene scene) {
        scenes.add(scene);
    }

    private float scenesDuration() {
        float d = 0;
        for (Scene s : scenes) d += s.getDuration();
        return d;
    }

    @Override
    public float getDuration() {
        return scenes.isEmpty() ? super.getDuration() : scenesDuration();
    }

    @Override
    protected List<Music> tracks() {
        List<Music> out = new ArrayList<>();
        float at = 0;
        for (Scene s : scenes) {
            for (MediaObject m : s.getAllMedia()) {
                m.getMusic().setTimelineRange(at, at + m.getMusic().getDuration());
                out.add(m.getMusic());
            }
            at += s.getDuration();
        }
        for (Music m : musics) {
            if (!scenes.isEmpty()) m.setTimelineRange(0, at);
            out.add(m);
        }
        return out;
    }

    @Override
    protected void write(String outPath, Pcm pcm, int channels, int rate, int kbps) throws java.io.IOException {
        String pictures = scenes.isEmpty() || scenes.get(0).getAllMedia().isEmpty() ? null : scenes.get(0).getAllMedia().get(0).getMediaPath();
        if (pictures != null && Movie.isMovie(pictures)) Movie.write(pictures, pcm.convert(channels, rate), outPath);
        else super.write(outPath, pcm, channels, rate, kbps);
    }

    /** Hands the virtual video to the view that plays it. */
    public void build(VirtualVideoView view) throws InvalidStateException {
        if (scenes.isEmpty() && musics.isEmpty()) throw new InvalidStateException("nothing to play");
        view.load(tracks(), getDuration());
    }
}
