/*
 * Builds TextSizePrefs by passing a Context to createPopupHelper on the stored AppProvider. The
 * Context is pulled from contextProvider on each get(). The module stays the one given to the
 * constructor or to create.
 */
package com.obrodex.audiototext.di;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.function.settings.text.TextSizePrefs;

public final class TextSizePrefsFactory implements Factory<TextSizePrefs> {
  private final AppProvider module;
  private final Provider<Context> contextProvider;

  public TextSizePrefsFactory(AppProvider module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TextSizePrefs get() {
    return provide(module, contextProvider.get());
  }

  public static TextSizePrefsFactory create(AppProvider module, Provider<Context> contextProvider) {
    return new TextSizePrefsFactory(module, contextProvider);
  }

  public static TextSizePrefs provide(AppProvider instance, Context context) {
    // A null from createPopupHelper throws NullPointerException rather than being returned.
    return Preconditions.checkNotNull(instance.createPopupHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
