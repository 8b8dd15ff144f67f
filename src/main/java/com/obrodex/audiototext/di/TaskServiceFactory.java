/*
 * Supplies a TaskService from NetworkModule.INSTANCE.provideTranslateService with no injected
 * inputs. The module call repeats on every get(), and a null result throws NullPointerException.
 */
package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.network.api.TaskService;

public final class TaskServiceFactory implements Factory<TaskService> {
  public TaskServiceFactory() {
  }

  @Override
  public TaskService get() {
    return provide();
  }

  public static TaskServiceFactory create() {
    return new TaskServiceFactory();
  }

  public static TaskService provide() {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideTranslateService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
