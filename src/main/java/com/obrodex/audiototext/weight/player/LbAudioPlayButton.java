/*
 * An image button that shows one of two drawables according to a playing flag: the playing image
 * when true and the pause image when false. Replacing either drawable re-runs setPlaying with the
 * current flag, so the new image appears at once.
 */
package com.obrodex.audiototext.weight.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obrodex.audiototext.util.AppLogger;
import com.lordatia.audiototext.R;

public class LbAudioPlayButton extends AppCompatImageView {
    private String tag = "AudioPlayButton";

    private int playingImageRes = R.drawable.ic_ttva_playing;
    private int pauseImageRes = R.drawable.ic_ttva_pause;
    private boolean playing = false;

    public LbAudioPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPauseImg(int imageRes) {
        this.pauseImageRes = imageRes;
        setPlaying(this.playing);
    }

    /**
     * Every state change and both image setters pass through here, so the drawable on screen
     * always matches what isPlaying reports.
     */
    public void setPlaying(boolean playing) {
        AppLogger.log(tag, "setPlaying " + playing);
        this.playing = playing;

        if (playing) {
            setImageResource(this.playingImageRes);
        } else {
            setImageResource(this.pauseImageRes);
        }
    }

    public void setPlayingImg(int imageRes) {
        this.playingImageRes = imageRes;
        setPlaying(this.playing);
    }

    public boolean isPlaying() {
        return this.playing;
    }
}
