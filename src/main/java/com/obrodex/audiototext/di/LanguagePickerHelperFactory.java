package com.obrodex.audiototext.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper;

public final class LanguagePickerHelperFactory implements Factory<LanguagePickerHelper> {
  public static LanguagePickerHelper provide(DialogProvider instance, Context context) {
    // Like ScenePickerHelperFactory it uses DialogProvider, and createRecordDialog receives the
    // Context and must not return null.
    return Preconditions.checkNotNull(instance.createRecordDialog(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
