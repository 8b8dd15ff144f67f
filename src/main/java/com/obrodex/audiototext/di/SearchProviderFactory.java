/*
 * Supplies a SearchProvider by calling createFeedbackRepository on the stored AppProvider, with no
 * other dependencies.
 */
package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.search.provider.SearchProvider;

public final class SearchProviderFactory implements Factory<SearchProvider> {
  private final AppProvider module;

  public SearchProviderFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public SearchProvider get() {
    return provide(module);
  }

  public static SearchProviderFactory create(AppProvider module) {
    return new SearchProviderFactory(module);
  }

  public static SearchProvider provide(AppProvider instance) {
    // The module method runs on every call, and a null return throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.createFeedbackRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
