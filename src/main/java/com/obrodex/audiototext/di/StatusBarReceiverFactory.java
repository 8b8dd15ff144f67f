/*
 * Supplies an LbNotificationStatusBarReceiver from createNotificationReceiver on the stored
 * AppProvider. get() forwards to the static provide, which can also be called directly with a
 * module.
 */
package com.obrodex.audiototext.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.obrodex.audiototext.ui.record.broadcast.LbNotificationStatusBarReceiver;

public final class StatusBarReceiverFactory implements Factory<LbNotificationStatusBarReceiver> {
  private final AppProvider module;

  public StatusBarReceiverFactory(AppProvider module) {
    this.module = module;
  }

  @Override
  public LbNotificationStatusBarReceiver get() {
    return provide(module);
  }

  public static StatusBarReceiverFactory create(AppProvider module) {
    return new StatusBarReceiverFactory(module);
  }

  public static LbNotificationStatusBarReceiver provide(AppProvider instance) {
    // Each call asks the module again, and a null receiver throws NullPointerException.
    return Preconditions.checkNotNull(instance.createNotificationReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
