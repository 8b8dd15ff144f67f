package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.ui.record.presenter.RecorderServiceModel;

public final class RecordPresenterFactory implements Factory<RecorderServiceModel> {
  public static RecorderServiceModel provide(AppProvider instance) {
    // RecorderServiceModel comes from createRecordPresenter, and null is rejected with
    // NullPointerException before any consumer sees it.
    return Preconditions.checkNotNull(instance.createRecordPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
