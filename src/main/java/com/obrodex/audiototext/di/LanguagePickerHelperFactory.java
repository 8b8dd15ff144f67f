/*
 * Produces a LanguagePickerHelper from createRecordDialog on the DialogProvider module, given a
 * Context. The module is fixed at construction, while the Context is resolved from contextProvider
 * on every get(). Each helper therefore receives whatever Context the provider returns at that
 * moment.
 */
package com.obrodex.audiototext.di;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper;

public final class LanguagePickerHelperFactory implements Factory<LanguagePickerHelper> {
  private final DialogProvider module;
  private final Provider<Context> contextProvider;

  public LanguagePickerHelperFactory(DialogProvider module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LanguagePickerHelper get() {
    return provide(module, contextProvider.get());
  }

  public static LanguagePickerHelperFactory create(DialogProvider module, Provider<Context> contextProvider) {
    return new LanguagePickerHelperFactory(module, contextProvider);
  }

  public static LanguagePickerHelper provide(DialogProvider instance, Context context) {
    // A null helper from createRecordDialog throws NullPointerException.
    return Preconditions.checkNotNull(instance.createRecordDialog(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
