/* Replaces com.alvaza.PlayerControl of the unserved media engine: the playback callbacks. */
package com.alvaza;

public interface PlayerControl {
    abstract class PlayerListener {
        public abstract void onPlayerPrepared();

        public abstract void onPlayerCompletion();

        public abstract void onGetCurrentPosition(float position);

        public boolean onPlayerError(int what, int extra) {
            return false;
        }
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnInfoListener {
        boolean onInfo(int what, int extra, Object obj);
    }
}
