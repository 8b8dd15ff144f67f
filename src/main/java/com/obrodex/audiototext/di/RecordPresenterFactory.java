/*
 * Supplies a RecorderServiceModel through createRecordPresenter on the held AppProvider. The
 * module must be non-null when get() runs, because provide calls straight into it.
 */
package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.ui.record.presenter.RecorderServiceModel;

public final class RecordPresenterFactory implements Factory<RecorderServiceModel> {
  private final AppProvider module;

  public RecordPresenterFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public RecorderServiceModel get() {
    return provide(module);
  }

  public static RecordPresenterFactory create(AppProvider module) {
    return new RecordPresenterFactory(module);
  }

  public static RecorderServiceModel provide(AppProvider instance) {
    // The module method runs on each call, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.createRecordPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
