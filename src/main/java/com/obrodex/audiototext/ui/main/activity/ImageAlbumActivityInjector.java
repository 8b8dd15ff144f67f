/*
 * Declares the single hook that fills an LbImageAlbumActivity's injected members.
 */
package com.obrodex.audiototext.ui.main.activity;

public interface ImageAlbumActivityInjector {
    void injectMembers(LbImageAlbumActivity activity);
}
