/*
 * Dagger factory that produces FileToTextModelAssistedFactory objects, passing its three providers
 * along unchanged instead of resolving them. get builds a new assisted factory on every call
 * through newInstance, which callers holding their own providers can also use directly.
 */
package com.obrodex.audiototext.network.request.filetotxt;

import android.content.Context;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.network.api.TaskService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileToTextModelFactory implements Factory<FileToTextModelAssistedFactory> {
  private final Provider<Context> contextProvider;
  private final Provider<TaskService> taskServiceProvider;
  private final Provider<UseCaseBus> useCaseBusProvider;

  public FileToTextModelFactory(Provider<Context> contextProvider, Provider<TaskService> taskServiceProvider,
      Provider<UseCaseBus> useCaseBusProvider) {
    this.contextProvider = contextProvider;
    this.taskServiceProvider = taskServiceProvider;
    this.useCaseBusProvider = useCaseBusProvider;
  }

  @Override
  public FileToTextModelAssistedFactory get() {
    return newInstance(contextProvider, taskServiceProvider, useCaseBusProvider);
  }

  /**
   * Static form of get, so code that holds providers can build the assisted factory without an
   * instance of this class.
   */
  public static FileToTextModelAssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<TaskService> taskServiceProvider, Provider<UseCaseBus> useCaseBusProvider) {
    return new FileToTextModelAssistedFactory(contextProvider, taskServiceProvider, useCaseBusProvider);
  }
}
