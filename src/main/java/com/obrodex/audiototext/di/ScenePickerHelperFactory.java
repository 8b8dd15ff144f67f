/*
 * Produces a ScenePickerHelper from createTranslateDialog on the DialogProvider module, given a
 * Context. The module is fixed at construction. The Context is requested from contextProvider on
 * every get(), and the module method also runs once per get().
 */
package com.obrodex.audiototext.di;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.ui.main.dialog.ScenePickerHelper;

public final class ScenePickerHelperFactory implements Factory<ScenePickerHelper> {
  private final DialogProvider module;
  private final Provider<Context> contextProvider;

  public ScenePickerHelperFactory(DialogProvider module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScenePickerHelper get() {
    return provide(module, contextProvider.get());
  }

  public static ScenePickerHelperFactory create(DialogProvider module, Provider<Context> contextProvider) {
    return new ScenePickerHelperFactory(module, contextProvider);
  }

  public static ScenePickerHelper provide(DialogProvider instance, Context context) {
    // A null result from createTranslateDialog throws NullPointerException.
    return Preconditions.checkNotNull(instance.createTranslateDialog(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
