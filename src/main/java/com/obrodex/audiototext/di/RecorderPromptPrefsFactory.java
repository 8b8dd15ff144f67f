package com.obrodex.audiototext.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs;

public final class RecorderPromptPrefsFactory implements Factory<RecorderPromptPrefs> {
  public static RecorderPromptPrefs provide(AppProvider instance, Context context) {
    // The Context is forwarded to createAppHelper, and a null RecorderPromptPrefs throws
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNull(instance.createAppHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
