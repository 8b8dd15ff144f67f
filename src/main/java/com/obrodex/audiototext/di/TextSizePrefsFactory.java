package com.obrodex.audiototext.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.function.settings.text.TextSizePrefs;

public final class TextSizePrefsFactory implements Factory<TextSizePrefs> {
  public static TextSizePrefs provide(AppProvider instance, Context context) {
    // The given Context goes to createPopupHelper, and a null TextSizePrefs result throws
    // NullPointerException before injection.
    return Preconditions.checkNotNull(instance.createPopupHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
