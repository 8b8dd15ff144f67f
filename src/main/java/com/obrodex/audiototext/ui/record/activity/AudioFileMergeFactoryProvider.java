/*
 * Dagger factory that returns a new LbAudioReviewViewModelFactory on each request; get delegates
 * to the static create, which needs no dependencies.
 */
package com.obrodex.audiototext.ui.record.activity;

import dagger.internal.Factory;

public final class AudioFileMergeFactoryProvider implements Factory<LbAudioReviewViewModelFactory> {
  @Override
  public LbAudioReviewViewModelFactory get() {
    return create();
  }

  public static LbAudioReviewViewModelFactory create() {
    return new LbAudioReviewViewModelFactory();
  }
}
