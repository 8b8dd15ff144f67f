/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2), which no registry this build uses
 * serves. Only the members that the app calls; playback runs on android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/** A progressive media file (mp4, mkv...) read through a data source. */
public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;

    private ExtractorMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            if (dataSourceFactory == null) {
                throw new NullPointerException("dataSourceFactory");
            }
            return new ExtractorMediaSource(uri);
        }
    }
}
