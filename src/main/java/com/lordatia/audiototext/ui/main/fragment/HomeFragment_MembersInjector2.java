/*
 * Writes five dependencies into HomeFragment's fields. The constructor keeps one Provider per
 * field, and injectMembers asks each provider for a value and passes it to the matching static
 * setter. The setters assign package-visible fields directly, so they can also be called without
 * an injector instance.
 */
package com.lordatia.audiototext.ui.main.fragment;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper;
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Field setters used to inject the dependencies of {@link HomeFragment}.
 */
public final class HomeFragment_MembersInjector2 implements MembersInjector<HomeFragment> {
  /**
   * This provider yields an EventBus, which is stored in the shareHelper field.
   */
  private final Provider<EventBus> shareHelperProvider;

  private final Provider<TranscribeTaskManager> recordPresenterProvider;

  private final Provider<UseCaseBus> taskProvider;

  private final Provider<LanguagePickerHelper> dialogProvider;

  private final Provider<UserInfoCache> settingsProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public HomeFragment_MembersInjector2(Provider<EventBus> shareHelperProvider,
      Provider<TranscribeTaskManager> recordPresenterProvider, Provider<UseCaseBus> taskProvider,
      Provider<LanguagePickerHelper> dialogProvider, Provider<UserInfoCache> settingsProvider) {
    this.shareHelperProvider = shareHelperProvider;
    this.recordPresenterProvider = recordPresenterProvider;
    this.taskProvider = taskProvider;
    this.dialogProvider = dialogProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectShareHelper(instance, shareHelperProvider.get());
    injectRecordPresenter(instance, recordPresenterProvider.get());
    injectTask(instance, taskProvider.get());
    injectDialog(instance, dialogProvider.get());
    injectSettings(instance, settingsProvider.get());
  }
  /**
   * Overwrites any earlier value without a null check, so a null from the provider is stored as
   * is.
   */
  public static void injectShareHelper(HomeFragment instance, EventBus shareHelper) {
    instance.shareHelper = shareHelper;
  }

  public static void injectRecordPresenter(HomeFragment instance,
      TranscribeTaskManager recordPresenter) {
    instance.recordPresenter = recordPresenter;
  }

  public static void injectTask(HomeFragment instance, UseCaseBus task) {
    instance.task = task;
  }

  public static void injectDialog(HomeFragment instance, LanguagePickerHelper dialog) {
    instance.dialog = dialog;
  }

  public static void injectSettings(HomeFragment instance, UserInfoCache settings) {
    instance.settings = settings;
  }
}
