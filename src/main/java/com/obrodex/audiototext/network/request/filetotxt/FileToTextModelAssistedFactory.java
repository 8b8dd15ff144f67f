/*
 * Builds FileToTextModel instances on request, pulling a Context, a TaskService and a UseCaseBus
 * from its providers at each create call. The SavedStateHandle it receives is not passed to the
 * model.
 */
package com.obrodex.audiototext.network.request.filetotxt;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.network.api.TaskService;

import javax.inject.Provider;

public final class FileToTextModelAssistedFactory implements ViewModelAssistedFactory<FileToTextModel> {
  private final Provider<Context> contextProvider;

  private final Provider<TaskService> taskServiceProvider;

  private final Provider<UseCaseBus> useCaseBusProvider;

  FileToTextModelAssistedFactory(Provider<Context> contextProvider,
      Provider<TaskService> taskServiceProvider, Provider<UseCaseBus> useCaseBusProvider) {
    this.contextProvider = contextProvider;
    this.taskServiceProvider = taskServiceProvider;
    this.useCaseBusProvider = useCaseBusProvider;
  }

  @Override
  public FileToTextModel create(SavedStateHandle handle) {
    // The providers are read here rather than in the constructor, so each model gets whatever the
    // providers hand out at the moment it is created.
    return new FileToTextModel(contextProvider.get(), taskServiceProvider.get(), useCaseBusProvider.get());
  }
}
