package com.obrodex.audiototext.network.request.filetotxt;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.network.api.TaskService;

import xIoh.fXDn.fXDn;

/**
 * Builds one FileToTextModel per create call. The SavedStateHandle is not used.
 */
public final class FileToTextModelAssistedFactory implements ViewModelAssistedFactory<FileToTextModel> {
  private final fXDn<Context> contextProvider;

  private final fXDn<TaskService> taskServiceProvider;

  private final fXDn<UseCaseBus> useCaseBusProvider;

  FileToTextModelAssistedFactory(fXDn<Context> contextProvider,
      fXDn<TaskService> taskServiceProvider, fXDn<UseCaseBus> useCaseBusProvider) {
    this.contextProvider = contextProvider;
    this.taskServiceProvider = taskServiceProvider;
    this.useCaseBusProvider = useCaseBusProvider;
  }

  @Override
  public FileToTextModel create(SavedStateHandle handle) {
    // Dependencies resolve here on every create, not in the constructor, so each model gets
    // whatever the providers return at that time.
    return new FileToTextModel(contextProvider.get(), taskServiceProvider.get(), useCaseBusProvider.get());
  }
}
