package com.obrodex.audiototext.network.request.filetotxt;

import android.content.Context;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.network.api.TaskService;

import e7Oj.nkDJ.tVaW;

import xIoh.fXDn.fXDn;

/**
 * Passes the three providers through unresolved. Their get() runs only when a model is created.
 */
public final class FileToTextModelFactory implements tVaW<FileToTextModelAssistedFactory> {
  public static FileToTextModelAssistedFactory newInstance(fXDn<Context> contextProvider,
      fXDn<TaskService> taskServiceProvider, fXDn<UseCaseBus> useCaseBusProvider) {
    return new FileToTextModelAssistedFactory(contextProvider, taskServiceProvider, useCaseBusProvider);
  }
}
