/*
 * Dagger picks each method by its return type, so method names play no part in injection. None of
 * the methods carries a scope annotation, so those that call a constructor build a fresh object on
 * every injection, while those that call getInstance hand out whatever that method returns. The
 * Context and the other parameters are resolved from bindings in the graph before a method runs.
 */
package com.obrodex.audiototext.di

import android.content.Context
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs
import com.obrodex.audiototext.function.settings.text.TextSizePrefs
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.pay.VipInfoLoader
import com.obrodex.audiototext.runc.fXDn.background.BackgroundTaskManager
import com.obrodex.audiototext.search.provider.FileSearchProvider
import com.obrodex.audiototext.search.provider.SearchProvider
import com.obrodex.audiototext.translate.repository.TranslateRepository
import com.obrodex.audiototext.ui.record.broadcast.LbNotificationStatusBarReceiver
import com.obrodex.audiototext.ui.record.presenter.RecorderServiceModel
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The app-wide objects the screens get injected: the preference stores and singletons, and the
 * helpers made once per application. The generated factories in this package call these methods.
 */
@Module
@InstallIn(SingletonComponent::class)
class AppProvider {

    @Provides
    fun getProfileApp(): AppPreferences = AppPreferences.getInstance()

    @Provides
    fun getProfileUserInfo(): UserInfoCache = UserInfoCache.getInstance()

    @Provides
    fun getPublicBeanManager(): PublicBeanManager = PublicBeanManager.getInstance()

    @Provides
    fun getTransientDataProvider(): UseCaseBus = UseCaseBus.getInstance()

    /**
     * A new instance per injection, since this method is unscoped.
     */
    @Provides
    fun createCacheManager(): AudioRecorderPrefs = AudioRecorderPrefs()

    /**
     * Needs a Context from the graph; each injection creates a new prefs object.
     */
    @Provides
    fun createAppHelper(context: Context): RecorderPromptPrefs = RecorderPromptPrefs(context)

    @Provides
    fun createPopupHelper(context: Context): TextSizePrefs = TextSizePrefs(context)

    /**
     * Callers ask for the SearchProvider interface and receive the FileSearchProvider
     * implementation.
     */
    @Provides
    fun createFeedbackRepository(): SearchProvider = FileSearchProvider()

    @Provides
    fun createNotificationReceiver(): LbNotificationStatusBarReceiver = LbNotificationStatusBarReceiver()

    @Provides
    fun createRecordPresenter(): RecorderServiceModel = RecorderServiceModel()

    /**
     * Dagger resolves all five parameters first, UseCaseBus through getTransientDataProvider
     * above, then builds a new manager for each injection.
     */
    @Provides
    fun createTranslateViewModel(
        context: Context,
        translateRepository: TranslateRepository,
        useCaseBus: UseCaseBus,
        resourceProvider: ResourceProvider,
        vipInfoLoader: VipInfoLoader
    ): BackgroundTaskManager =
        BackgroundTaskManager(context, translateRepository, useCaseBus, resourceProvider, vipInfoLoader)
}
