package com.obrodex.audiototext.network.request.filetotxt;

import android.content.Context;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.network.api.TaskService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Passes the three providers through unresolved. Their get() runs only when a model is created.
 */
public final class FileToTextModelFactory implements Factory<FileToTextModelAssistedFactory> {
  public static FileToTextModelAssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<TaskService> taskServiceProvider, Provider<UseCaseBus> useCaseBusProvider) {
    return new FileToTextModelAssistedFactory(contextProvider, taskServiceProvider, useCaseBusProvider);
  }
}
