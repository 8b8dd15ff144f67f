/*
 * Builds a RecorderPromptPrefs by passing a Context to createAppHelper on the stored AppProvider.
 * The Context is resolved from contextProvider on each get(). The static provide takes both values
 * directly, so it can be called without creating a factory.
 */
package com.obrodex.audiototext.di;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs;

public final class RecorderPromptPrefsFactory implements Factory<RecorderPromptPrefs> {
  private final AppProvider module;
  private final Provider<Context> contextProvider;

  public RecorderPromptPrefsFactory(AppProvider module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecorderPromptPrefs get() {
    return provide(module, contextProvider.get());
  }

  public static RecorderPromptPrefsFactory create(AppProvider module, Provider<Context> contextProvider) {
    return new RecorderPromptPrefsFactory(module, contextProvider);
  }

  public static RecorderPromptPrefs provide(AppProvider instance, Context context) {
    // A null from createAppHelper throws NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(instance.createAppHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
