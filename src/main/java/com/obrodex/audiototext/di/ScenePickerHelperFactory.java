package com.obrodex.audiototext.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.ui.main.dialog.ScenePickerHelper;

public final class ScenePickerHelperFactory implements Factory<ScenePickerHelper> {
  public static ScenePickerHelper provide(DialogProvider instance, Context context) {
    // Uses DialogProvider, not AppProvider, and createTranslateDialog gets the Context and must
    // return non-null or NullPointerException follows.
    return Preconditions.checkNotNull(instance.createTranslateDialog(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
