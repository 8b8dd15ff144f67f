/*
 * Builds every dependency the app's screens receive, from the one application-level object that
 * AudioCovertApplication creates through its ApplicationComponentManager. App-wide objects sit in
 * fields wrapped by DoubleCheck, which runs the wrapped supplier on the first get() and returns
 * that same instance afterwards. The retained, activity and fragment components are inner classes,
 * so their inject methods read the outer providers directly. View models are not injected as
 * fields: a map of assisted factories keyed by class name is rebuilt and handed to
 * HiltViewModelFactory each time an activity or fragment asks for its default factory.
 */
package com.obrodex.audiototext;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.HiltViewModelFactory;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The app's Hilt component chain, written by hand in the shape Dagger generates (no annotation
 * processor runs in this build): application (singletons) -> activity-retained -> activity ->
 * fragment. Each screen's injector interface is implemented by the activity or fragment component,
 * which calls the screen's members injector with the providers held here.
 */
public final class DaggerAudioCovertApplication_HiltComponents_ApplicationC implements GeneratedComponent,
        com.obrodex.audiototext.component.config.ExtendInitializeUtil.InitEntryPoint,
        com.obrodex.audiototext.util.state.AppStateUtil.StateEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    /**
     * The only constructor input; application() and the context suppliers read the Application and
     * Context from it on demand. It is still null while the field initialisers below run, because
     * Java runs them before the constructor body assigns it.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Private, so the only way in is Builder.build(), which has already checked that the module is
     * non-null.
     */
    private DaggerAudioCovertApplication_HiltComponents_ApplicationC(ApplicationContextModule module) {
        this.applicationContextModule = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Unset until applicationContextModule(...) is called; build() refuses to go on while it
         * is null.
         */
        private ApplicationContextModule applicationContextModule;

        /**
         * Returns the same builder so calls chain; a second call replaces the earlier module.
         */
        public Builder applicationContextModule(ApplicationContextModule module) {
            this.applicationContextModule = module;
            return this;
        }

        /**
         * Fails at once with IllegalStateException when no module was given, instead of leaving
         * application() and every context supplier to fail later on first use.
         */
        public DaggerAudioCovertApplication_HiltComponents_ApplicationC build() {
            if (applicationContextModule == null) {
                throw new IllegalStateException(ApplicationContextModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAudioCovertApplication_HiltComponents_ApplicationC(applicationContextModule);
        }
    }

    // ---- app-scoped singletons: one instance each for the whole app, made on first use ----
    public final Provider<com.obrodex.audiototext.cache.prefs.AppPreferences> appPreferencesProvider =
            DoubleCheck.provider(com.obrodex.audiototext.cache.prefs.AppPreferences::getInstance);
    /**
     * For these providers DoubleCheck runs the wrapped supplier at most once, on the first get(),
     * and caches the result for the life of this component. Because AudioCovertApplication keeps a
     * single component, two screens asking for the same type share one object.
     */
    public final Provider<com.obrodex.audiototext.cache.prefs.UserInfoCache> userInfoCacheProvider =
            DoubleCheck.provider(com.obrodex.audiototext.cache.prefs.UserInfoCache::getInstance);
    /**
     * The use-case bus is handed as this one provider to most screens and view models below, so
     * results posted by one are seen by the others on the same instance.
     */
    public final Provider<com.obrodex.audiototext.core.UseCaseBus> useCaseBusProvider =
            DoubleCheck.provider(com.obrodex.audiototext.core.UseCaseBus::getInstance);
    public final Provider<com.obrodex.audiototext.network.config.PublicBeanManager> publicBeanManagerProvider =
            DoubleCheck.provider(com.obrodex.audiototext.network.config.PublicBeanManager::getInstance);
    public final Provider<okhttp3.OkHttpClient> okHttpClientProvider =
            DoubleCheck.provider(com.obrodex.audiototext.di.HttpClientFactory.create());
    /**
     * Field initialisers run top to bottom, so a provider must be declared below every provider it
     * reads. retrofitProvider captures okHttpClientProvider here, and a field not yet initialised
     * would be captured as null. The same ordering holds for the account API, cloud-control
     * service and cloud-control repository below.
     */
    public final Provider<retrofit2.Retrofit> retrofitProvider =
            DoubleCheck.provider(com.obrodex.audiototext.di.RetrofitFactory.create(okHttpClientProvider));
    /**
     * A second Retrofit, built by a factory that receives no client provider; the account API
     * below is built on this one, not on retrofitProvider.
     */
    public final Provider<retrofit2.Retrofit> defaultRetrofitProvider =
            DoubleCheck.provider(com.obrodex.audiototext.di.DefaultRetrofitFactory.create());
    /**
     * Depends on defaultRetrofitProvider, so it must stay below it. The token check, bind request,
     * profile repositories and VIP loaders built in this file all read this one cached AccountApi.
     */
    public final Provider<com.obrodex.audiototext.error.request.account.AccountApi> accountApiProvider =
            DoubleCheck.provider(com.obrodex.audiototext.di.AccountApiFactory.create(defaultRetrofitProvider));
    /**
     * TaskService is read only by FileToTextModel's factory; TranslateApi feeds each
     * TranslateRepository built in this file, both the one inside the background task manager and
     * those made for the translate view model.
     */
    public final Provider<com.obrodex.audiototext.network.api.TaskService> taskServiceProvider =
            DoubleCheck.provider(com.obrodex.audiototext.di.TaskServiceFactory.create());
    public final Provider<com.obrodex.audiototext.translate.TranslateApi> translateApiProvider =
            DoubleCheck.provider(com.obrodex.audiototext.di.TranslateApiFactory.create());
    /**
     * Cloud-control chain: the Retrofit that carries the shared OkHttpClient, then the service,
     * then the repository, each cached once. The repository is what LbMainViewModel's factory and
     * the cloudControlRepo() accessor hand out.
     */
    public final Provider<com.lordatia.audiototext.cloudcontrol.remote.CloudControlService> cloudControlServiceProvider =
            DoubleCheck.provider(com.obrodex.audiototext.di.CloudControlServiceFactory.create(retrofitProvider));
    public final Provider<com.lordatia.audiototext.cloudcontrol.repository.CloudControlRepo> cloudControlRepoProvider =
            DoubleCheck.provider(com.obrodex.audiototext.di.CloudControlRepoFactory.create(cloudControlServiceProvider));
    // singletons: the 1.2 screens' repository over SingleModule's services (a new one per request, as SingleModule says)
    public final Provider<com.obrodex.audiototext.v120.repository.net.HttpRepository> httpRepositoryProvider =
            com.obrodex.audiototext.v120.repository.net.SingleModule_ProvideUserRepositoryFactory.create(
                    com.obrodex.audiototext.v120.repository.net.SingleModule_ProvideNormalServiceFactory.create(),
                    com.obrodex.audiototext.v120.repository.net.SingleModule_ProvideLocalServiceFactory.create(),
                    com.obrodex.audiototext.v120.repository.net.SingleModule_ProvideText2VoiceServiceFactory.create(),
                    com.obrodex.audiototext.v120.repository.net.SingleModule_ProvideOcpcServiceFactory.create());
    // singletons: the screens' event bus (a view model posts, its screen observes: one instance), resources, recorder settings
    public final Provider<com.obrodex.audiototext.eventbus.EventBus> eventBusProvider =
            DoubleCheck.provider(com.obrodex.audiototext.eventbus.EventBus::new);
    /**
     * The lambda defers application() until the first get(). At field-initialisation time
     * applicationContextModule is still null, so an eager call here would have no module to read.
     */
    public final Provider<com.obrodex.audiototext.core.ResourceProvider> resourceProviderProvider =
            DoubleCheck.provider(() -> new com.obrodex.audiototext.core.ResourceProvider(application()));
    /**
     * One shared AudioRecorderPrefs, so the recorder and prompt activities and the identify,
     * prompt and real-time view models all read and write the same settings object.
     */
    public final Provider<com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs> audioRecorderPrefsProvider =
            DoubleCheck.provider(com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs::new);

    // singletons: the background task loop the main screen starts, and the app state it refreshes
    public final Provider<com.obrodex.audiototext.runc.fXDn.background.BackgroundTaskManager> backgroundTaskManagerProvider =
            DoubleCheck.provider(() -> new com.obrodex.audiototext.di.AppProvider().createTranslateViewModel(application(),
                    new com.obrodex.audiototext.translate.repository.TranslateRepository(translateApiProvider.get(),
                            new com.obrodex.audiototext.rx.transform.SchedulerTransformers(),
                            new com.obrodex.audiototext.rx.transform.ApiResultTransformer(), new com.obrodex.audiototext.core.DeviceInfo()),
                    useCaseBusProvider.get(), resourceProviderProvider.get(),
                    new com.obrodex.audiototext.pay.VipInfoLoader(accountApiProvider.get(),
                            new com.obrodex.audiototext.rx.transform.SchedulerTransformers(),
                            new com.obrodex.audiototext.rx.transform.ApiResultTransformer())));

    /**
     * Entry-point accessor: returns the one background task manager. It is built on the first call
     * from the shared translate API, use-case bus and resources, plus a TranslateRepository and a
     * VipInfoLoader that are created once together with it.
     */
    @Override
    public com.obrodex.audiototext.runc.fXDn.background.BackgroundTaskManager backgroundTaskManager() {
        return backgroundTaskManagerProvider.get();
    }

    /**
     * Entry-point accessor for the cached cloud-control repository; the first call creates the
     * whole Retrofit, service and repository chain.
     */
    @Override
    public com.lordatia.audiototext.cloudcontrol.repository.CloudControlRepo cloudControlRepo() {
        return cloudControlRepoProvider.get();
    }

    /**
     * Reads the Application from the module on every call rather than caching it. Its callers
     * include the ResourceProvider, RecorderPromptPrefs and TextSizePrefs suppliers,
     * ToolsSearchViewModel, and the delegate AndroidViewModelFactory.
     */
    private Application application() {
        return ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
    }

    /** The view models that Hilt creates, by class name, with their assisted factories. */
    private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories() {
        // A new map is built on each call, so each HiltViewModelFactory gets its own factory
        // objects, while the app-scoped providers they capture stay shared. Building the map calls
        // no get() on any provider, so no singleton is created merely by asking for a view model
        // factory.
        Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> map = new HashMap<>();
        // the welcome screen's start-up view models
        putViewModel(map, com.obrodex.audiototext.ui.start.activity.LbWelcomeAppViewModel.class,
                new com.obrodex.audiototext.ui.start.activity.LbWelcomeAppViewModelFactoryProvider());
        // View models get the application Context, never a screen: every context supplier in this
        // method reads ApplicationContextModule. A view model that outlives its activity therefore
        // holds no reference to it.
        putViewModel(map, com.obrodex.audiototext.ui.start.activity.LbWelcomeViewModel.class,
                new com.obrodex.audiototext.ui.start.activity.LbWelcomeViewModelFactoryProvider(
                        () -> dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
                                .provideContext(applicationContextModule)));
        putViewModel(map, com.obrodex.audiototext.ui.start.activity.LbDbUpgradeViewModel.class,
                new com.obrodex.audiototext.ui.start.activity.LbDbUpgradeViewModelFactoryProvider());
        // the main screen's utilities (import audio / video, video to audio / text, auto split, split) and VIP data
        Provider<android.content.Context> uiMainContext = () ->
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
                        .provideContext(applicationContextModule);
        // uiMainContext holds no state of its own and asks the module again on each get(), so
        // sharing it among the factories below changes nothing.
        putViewModel(map, com.obrodex.audiototext.ui.main.util.ImportVideoModel.class,
                new com.obrodex.audiototext.ui.main.util.ImportVideoModelFactoryProvider(uiMainContext));
        putViewModel(map, com.obrodex.audiototext.ui.main.util.LbVideoToAudioModel.class,
                new com.obrodex.audiototext.ui.main.util.LbVideoToAudioModelFactoryProvider(uiMainContext));
        putViewModel(map, com.obrodex.audiototext.ui.main.util.LbVideoToTextModel.class,
                new com.obrodex.audiototext.ui.main.util.LbVideoToTextModelFactoryProvider(uiMainContext));
        putViewModel(map, com.obrodex.audiototext.ui.main.util.AutoSplitModel.class,
                new com.obrodex.audiototext.ui.main.util.AutoSplitModelFactoryProvider(uiMainContext));
        putViewModel(map, com.obrodex.audiototext.ui.main.util.ImportAudioModel.class,
                new com.obrodex.audiototext.ui.main.util.ImportAudioModelFactoryProvider(uiMainContext));
        putViewModel(map, com.obrodex.audiototext.ui.main.util.LbAudioSplitModel.class,
                new com.obrodex.audiototext.ui.main.util.LbAudioSplitModelFactoryProvider(uiMainContext));
        // Factories take providers rather than instances, so a preference singleton is created
        // when a view model first needs it, not when the map is filled.
        putViewModel(map, com.obrodex.audiototext.ui.main.activity.VipLocalDataViewModel.class,
                new com.obrodex.audiototext.ui.main.activity.VipLocalDataViewModelFactoryProvider(appPreferencesProvider));
        // Shares the cached cloud-control repository with the cloudControlRepo() accessor, so the
        // main screen and the entry point see the same state.
        putViewModel(map, com.obrodex.audiototext.ui.main.activity.LbMainViewModel.class,
                new com.obrodex.audiototext.ui.main.activity.LbMainViewModelFactoryProvider(uiMainContext, cloudControlRepoProvider));
        putViewModel(map, com.obrodex.audiototext.ui.main.activity.LbImageAlbumViewModel.class,
                new com.obrodex.audiototext.ui.main.activity.LbImageAlbumViewModelFactoryProvider(uiMainContext, eventBusProvider));
        // The map key comes only from the class in the first argument; HiltViewModelFactory looks
        // up that class and uses whatever factory is stored beside it.
        putViewModel(map, com.obrodex.audiototext.ui.main.activity.LbImageCropViewModel.class,
                new com.obrodex.audiototext.ui.main.activity.AppLoggerFactory(uiMainContext, useCaseBusProvider));
        putViewModel(map, com.obrodex.audiototext.ui.main.fragment.LbMainFragmentViewModel.class,
                new com.obrodex.audiototext.ui.main.fragment.LbMainFragmentViewModelFactoryProvider(uiMainContext, useCaseBusProvider));
        // The user tab's view model gets a supplier that builds a new DeviceInfo on each get(),
        // next to the shared resources, use-case bus and event bus.
        putViewModel(map, com.obrodex.audiototext.ui.main.fragment.LbUserViewModel.class,
                new com.obrodex.audiototext.ui.main.fragment.LbUserViewModelFactoryProvider(uiMainContext, resourceProviderProvider,
                        useCaseBusProvider, com.obrodex.audiototext.core.DeviceInfo::new, eventBusProvider));
        // Reads httpRepositoryProvider, which is not wrapped in DoubleCheck, so how many
        // repositories exist depends on SingleModule's factory rather than on this component.
        putViewModel(map, com.obrodex.audiototext.ui.main.activity.LbOcpcViewModel.class,
                new com.obrodex.audiototext.ui.main.activity.LbOcpcViewModelFactoryProvider(httpRepositoryProvider, appPreferencesProvider));
        // document-to-text and sign-in view models
        putViewModel(map, com.obrodex.audiototext.network.request.filetotxt.FileToTextModel.class,
                new com.obrodex.audiototext.network.request.filetotxt.FileToTextModelFactory(
                        () -> dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
                                .provideContext(applicationContextModule), taskServiceProvider, useCaseBusProvider));
        putViewModel(map, com.obrodex.audiototext.network.request.login.LoginModel.class,
                new com.obrodex.audiototext.network.request.login.LoginModelAssistedFactoryProvider());
        // The proof-edit view model receives only the shared use-case bus.
        putViewModel(map, com.obrodex.audiototext.ui.record.activity.LbProofEditViewModel.class,
                new com.obrodex.audiototext.ui.record.activity.ProofEditViewModelFactory(useCaseBusProvider));
        // ImportAudioModel, AutoSplitModel and LbAudioSplitModel were already put above.
        // HashMap.put replaces by key, so these later entries are the ones HiltViewModelFactory
        // finds.
        putViewModel(map, com.obrodex.audiototext.ui.main.util.ImportAudioModel.class,
                new com.obrodex.audiototext.ui.main.util.ImportAudioModelFactoryProvider(() -> dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)));
        putViewModel(map, com.obrodex.audiototext.ui.main.util.AutoSplitModel.class,
                new com.obrodex.audiototext.ui.main.util.AutoSplitModelFactoryProvider(() -> dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)));
        putViewModel(map, com.obrodex.audiototext.ui.main.util.LbAudioSplitModel.class,
                new com.obrodex.audiototext.ui.main.util.LbAudioSplitModelFactoryProvider(() -> dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)));
        // The recorder view model gets the application Context plus the cached AppPreferences.
        putViewModel(map, com.obrodex.audiototext.ui.record.activity.LbRecorderViewModel.class,
                new com.obrodex.audiototext.ui.record.activity.LbRecorderViewModelFactoryProvider(() -> dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), appPreferencesProvider));
        putViewModel(map, com.obrodex.audiototext.ui.record.presenter.LbRecordIdentifyViewModel.class,
                new com.obrodex.audiototext.ui.record.presenter.LbRecordIdentifyViewModelFactoryProvider(audioRecorderPrefsProvider));
        // Given the same cached EventBus and ResourceProvider instances that
        // AudioFilesMergeMembersInjector gives the merge activity.
        putViewModel(map, com.obrodex.audiototext.ui.record.activity.audioFileMerge.LbAudioFileMergeViewModel.class,
                new com.obrodex.audiototext.ui.record.activity.audioFileMerge.MergeViewModelFactoryProvider(() -> dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), resourceProviderProvider, eventBusProvider, useCaseBusProvider));
        putViewModel(map, com.obrodex.audiototext.ui.record.activity.audioFileMerge.LbAudioFileMergeSearchViewModel.class,
                new com.obrodex.audiototext.ui.record.activity.audioFileMerge.SearchViewModelFactoryProvider(eventBusProvider, useCaseBusProvider));
        // Each get() of the suppliers here builds new objects: a TranslateRepository with its own
        // transformers and DeviceInfo, an HdAudioPlayer, a TtsFileManager and a
        // TranslateItemMapper over the shared resources. The bus, event bus and resources
        // themselves are shared; the factory decides how often it calls those suppliers.
        putViewModel(map, com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel.class,
                new com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModelFactoryFactory(
                        () -> dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                        useCaseBusProvider, eventBusProvider, resourceProviderProvider,
                        () -> new com.obrodex.audiototext.translate.repository.TranslateRepository(translateApiProvider.get(),
                                new com.obrodex.audiototext.rx.transform.SchedulerTransformers(),
                                new com.obrodex.audiototext.rx.transform.ApiResultTransformer(), new com.obrodex.audiototext.core.DeviceInfo()),
                        com.obrodex.audiototext.runc.player.exo.HdAudioPlayer::new, com.obrodex.audiototext.runc.tts.TtsFileManager::new,
                        () -> new com.obrodex.audiototext.ui.record.activity.translate.TranslateItemMapper(resourceProviderProvider.get())));
        // RecorderPromptPrefs is built on each get() from application(), unlike
        // AudioRecorderPrefs, AppPreferences and PublicBeanManager, which come from the cached
        // providers.
        putViewModel(map, com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbRecorderPromptViewModel.class,
                new com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbRecorderPromptViewModelFactory_Factory(
                        () -> dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                        appPreferencesProvider, audioRecorderPrefsProvider, publicBeanManagerProvider,
                        () -> new com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs(application())));
        // the audio detail screen's view models
        putViewModel(map, com.obrodex.audiototext.ui.record.activity.LbAudioReviewViewModel.class,
                new com.obrodex.audiototext.ui.record.activity.AudioFileMergeFactoryProvider());
        putViewModel(map, com.obrodex.audiototext.ui.record.activity.LbWaveViewModel.class,
                new com.obrodex.audiototext.ui.record.activity.NoArgumentFactory());
        // The audio review dialogs view model gets the application Context and shared resources
        // only.
        putViewModel(map, com.obrodex.audiototext.ui.record.activity.LbAudioReviewDialogsViewModel.class,
                new com.obrodex.audiototext.ui.record.activity.ContextServiceFactory(
                        () -> dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                        resourceProviderProvider));
        // the 1.2 screens' view models
        putViewModel(map, com.obrodex.audiototext.v120.ui.VoiceMemberViewModel.class,
                com.obrodex.audiototext.v120.ui.VoiceMemberViewModel_AssistedFactory_Factory.create(httpRepositoryProvider));
        // Like the other 1.2 view models, it reads httpRepositoryProvider; the _Factory.create
        // result is stored directly as the map value.
        putViewModel(map, com.obrodex.audiototext.v120.ui.BackGroundVoiceViewModel.class,
                com.obrodex.audiototext.v120.ui.BackGroundVoiceViewModel_AssistedFactory_Factory.create(httpRepositoryProvider));
        putViewModel(map, com.obrodex.audiototext.v120.ui.SoundEffectViewModel.class,
                com.obrodex.audiototext.v120.ui.SoundEffectViewModel_AssistedFactory_Factory.create(httpRepositoryProvider));
        // The inline form of an assisted factory: the outer lambda is the Provider and the inner
        // one is the ViewModelAssistedFactory whose create receives the SavedStateHandle. The
        // handle goes unused, and each create builds a new view model around
        // httpRepositoryProvider.get().
        putViewModel(map, com.obrodex.audiototext.v120.viewmodel.PlayVoiceViewModel.class,
                () -> handle -> new com.obrodex.audiototext.v120.viewmodel.PlayVoiceViewModel(httpRepositoryProvider.get()));
        putViewModel(map, com.obrodex.audiototext.v120.viewmodel.DubbingTextHandlerViewModel.class,
                () -> handle -> new com.obrodex.audiototext.v120.viewmodel.DubbingTextHandlerViewModel(httpRepositoryProvider.get()));
        // The 1.2 pay view model reads only the cached AppPreferences.
        putViewModel(map, com.obrodex.audiototext.v120.ui.V120PayViewModel.class,
                com.obrodex.audiototext.v120.ui.V120PayViewModel_AssistedFactory_Factory.create(appPreferencesProvider));
        // the text-to-voice view model (text to voice and its detail screen)
        putViewModel(map, com.obrodex.audiototext.v120.viewmodel.TextHandlerViewModel.class,
                () -> handle -> new com.obrodex.audiototext.v120.viewmodel.TextHandlerViewModel(httpRepositoryProvider.get()));
        // This Provider lambda calls newInstance on every get(), so each lookup yields a new
        // factory; FileSearchProvider::new likewise makes a new search provider on each get().
        putViewModel(map, com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch.LbFileSearchViewModel.class,
                () -> com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch.FileSearchViewModelFactory_Provider.newInstance(
                        resourceProviderProvider, com.obrodex.audiototext.search.provider.FileSearchProvider::new, eventBusProvider));
        putViewModel(map, com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderViewModel.class,
                () -> com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderViewModelFactoryProvider.newInstance(
                        com.obrodex.audiototext.search.provider.FileSearchProvider::new, eventBusProvider, useCaseBusProvider));
        // The multiple-import view model gets the application Context and the shared event bus,
        // resources and use-case bus.
        putViewModel(map, com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleViewModel.class,
                () -> com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleViewModelFactoryProvider.newInstance(
                        () -> dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), eventBusProvider, resourceProviderProvider, useCaseBusProvider));
        putViewModel(map, com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectViewModel.class,
                () -> com.obrodex.audiototext.ui.file.activity.AudioFileSelectViewModelFactory_Provider.newInstance(
                        () -> dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), useCaseBusProvider));
        // The about screen's model receives only the application Context.
        putViewModel(map, com.lordatia.audiototext.ui.main.other.activity.LbAboutMeModel.class,
                new com.lordatia.audiototext.ui.main.other.activity.LbAboutMeModelFactoryProvider(() -> dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)));
        putViewModel(map, com.lordatia.audiototext.ui.pay.activity.PayViewModel.class,
                new com.lordatia.audiototext.ui.pay.activity.PayViewModelFactoryProvider(appPreferencesProvider));
        // ToolsSearchViewModel receives the Application itself, through application(), rather than
        // the Context supplier.
        putViewModel(map, com.lordatia.audiototext.model.ToolsSearchViewModel.class,
                () -> handle -> new com.lordatia.audiototext.model.ToolsSearchViewModel(application()));
        // the real-time record-and-translate view model
        putViewModel(map, com.obrodex.audiototext.v120.audio.RealTimeViewModel.class,
                com.obrodex.audiototext.v120.audio.RealTimeViewModel_AssistedFactory_Factory.create(
                        appPreferencesProvider, audioRecorderPrefsProvider, httpRepositoryProvider));
        // the frame-flag (tag list) dialog's view model
        putViewModel(map, com.obrodex.audiototext.weight.progressbar.frameFlagDialog.LbFrameFlagViewModel.class,
                new com.obrodex.audiototext.weight.progressbar.frameFlagDialog.LbFrameFlagViewModelAssistedFactoryFactory(
                        useCaseBusProvider, eventBusProvider, resourceProviderProvider));
        return map;
    }

    /**
     * Covers the raw cast below, which the compiler cannot check.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void putViewModel(Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> map,
            Class<? extends ViewModel> viewModel, Provider<? extends ViewModelAssistedFactory<? extends ViewModel>> factory) {
        // The raw cast lets a provider typed to one view model's factory sit under the map's
        // wildcard value type. Nothing checks that the factory builds the keyed class, so a
        // mismatched pair shows up only later as a ClassCastException where the view model is
        // used.
        map.put(viewModel.getCanonicalName(), (Provider) factory);
    }

    /**
     * A new factory on each call. The owner supplies the SavedStateRegistry behind each
     * SavedStateHandle, defaultArgs seed those handles, and a class missing from the map falls to
     * the AndroidViewModelFactory delegate built on the Application.
     */
    private ViewModelProvider.Factory viewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs) {
        return new HiltViewModelFactory(owner, defaultArgs,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application()), viewModelFactories());
    }

    /**
     * A method reference can only implement an interface with one abstract method, so build() is
     * that method. Each call creates a new retained component as an inner instance of this one.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return ActivityRetainedCImpl::new;
    }

    /**
     * Holds only its lifecycle and is the parent from which activity components are built; being
     * inner, it reaches every app-wide provider above.
     */
    public final class ActivityRetainedCImpl implements GeneratedComponent, ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * The raw cast bridges the lifecycle factory's declared type to
         * Provider<ActivityRetainedLifecycle>; DoubleCheck keeps one lifecycle per retained
         * component.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private final Provider<ActivityRetainedLifecycle> lifecycleProvider =
                DoubleCheck.provider((Provider) ActivityRetainedComponentManager_Lifecycle_Factory.create());

        /**
         * Returns that one cached lifecycle on every call.
         */
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycleProvider.get();
        }

        /**
         * A new builder on each call; its only state is an activity reference.
         */
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder() {
                private Activity activity;

                // Must be called before build(), which passes along whatever reference is held. A
                // null activity would make getActivityViewModelFactory fail when it reads the
                // intent. Calling this again replaces the activity.
                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = activity;
                    return this;
                }

                // Each build() makes a separate ActivityCImpl, so two builds from one builder
                // share the activity but nothing else.
                @Override
                public ActivityComponent build() {
                    return new ActivityCImpl(activity);
                }
            };
        }

        /**
         * One per activity instance. It implements every activity injector interface at once, so
         * whichever interface a screen expects, this object satisfies it. Screens with no injected
         * fields get empty methods, which still satisfy their interface.
         */
        public final class ActivityCImpl implements GeneratedComponent, ActivityComponent,
                DefaultViewModelFactories.ActivityEntryPoint,
                FragmentComponentManager.FragmentComponentBuilderEntryPoint,
                com.obrodex.audiototext.ui.record.activity.ProofEditActivityInjector,
                com.obrodex.audiototext.ui.record.activity.FileManagerActivityInjector,
                com.obrodex.audiototext.ui.record.activity.AudioSplitActivityInjector,
                com.obrodex.audiototext.ui.record.activity.RecorderActivityInjector,
                com.obrodex.audiototext.ui.record.activity.AudioEditorActivitySubcomponent,
                com.obrodex.audiototext.ui.record.activity.recorderPrompt.PrompterSetActivityComponent,
                com.obrodex.audiototext.ui.record.activity.audioFileMerge.AudioFilesMergeSubcomponent,
                com.obrodex.audiototext.ui.record.activity.audioFileMerge.AudioFileMergeSearchSubcomponent,
                com.obrodex.audiototext.ui.record.activity.translate.LbTranslateActivityComponent,
                com.obrodex.audiototext.ui.record.activity.recorderPrompt.RecorderPromptActivityComponent,
                com.obrodex.audiototext.ui.record.activity.TextToVoiceActivityInjector,
                com.obrodex.audiototext.ui.log.activity.LbLogActivityInjector,
                com.obrodex.audiototext.ui.other.activity.TextSizeSetActivitySubcomponent,
                com.obrodex.audiototext.ui.other.activity.SetActivitySubcomponent,
                com.obrodex.audiototext.ui.login.activity.LbFastLoginActivityInjector,
                com.obrodex.audiototext.ui.login.activity.LbFastBindActivityInjector,
                com.obrodex.audiototext.ui.login.activity.LbEditUserInfoActivityInjector,
                com.obrodex.audiototext.ui.other.activity.AccountSecurityActivitySubcomponent,
                com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch.FileSearchInjector,
                com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderComponent,
                com.obrodex.audiototext.ui.file.activity.LbFileCloudSaveActivityComponent,
                com.obrodex.audiototext.ui.file.activity.ImportAudioInjector,
                com.obrodex.audiototext.ui.file.activity.GoogleImportAudioInjector,
                com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleComponent,
                com.obrodex.audiototext.ui.file.activity.AudioFileSelectInjector,
                com.obrodex.audiototext.ui.buy.activity.GooglePayActivityComponent,
                com.obrodex.audiototext.ui.file.activity.LbDocumentImportActivityComponent,
                com.obrodex.audiototext.v120.ui.HomographActivity_GeneratedInjector,
                com.obrodex.audiototext.v120.ui.BackGroundVoiceActivity_GeneratedInjector,
                com.obrodex.audiototext.v120.ui.SoundEffectActivity_GeneratedInjector,
                com.obrodex.audiototext.v120.ui.Web2VoiceActivity_GeneratedInjector,
                com.obrodex.audiototext.v120.ui.TalkDubbingActivity_GeneratedInjector,
                com.obrodex.audiototext.v120.ui.VoiceMemberActivity_GeneratedInjector,
                com.obrodex.audiototext.v120.ui.V120PayActivity_GeneratedInjector,
                com.lordatia.audiototext.ui.setting.RecordSettingActivityInjector,
                com.lordatia.audiototext.ui.main.other.activity.StLbAboutActivityInjector,
                com.lordatia.audiototext.ui.videoselector.SelectVideoComponent,
                com.lordatia.audiototext.ui.pay.activity.PayActivityV1700Injector,
                com.lordatia.audiototext.ui.pay.activity.PayActivityV1400Injector,
                com.lordatia.audiototext.ui.pay.activity.PayActivityInjector,
                com.lordatia.audiototext.ui.tools.ToolsSearchActivityInjector,
                com.obrodex.audiototext.ui.main.activity.ImageAlbumActivityInjector,
                com.obrodex.audiototext.ui.main.activity.LbImageCropActivityInjector,
                com.obrodex.audiototext.ui.main.activity.LbMainActivityInjector,
                com.obrodex.audiototext.ui.record.activity.RecordActivitySubcomponent,
                com.obrodex.audiototext.ui.record.activity.AudioReviewActivityInjector,
                com.obrodex.audiototext.ui.start.activity.LbWelcomeNewActivityComponent {
            // The activity this component was built for. It supplies the intent extras for view
            // model defaults and is the activity RecordFragment's language picker is built around.
            private final Activity activity;

            ActivityCImpl(Activity activity) {
                this.activity = activity;
            }

            // the main screen's token check and system picture / video pickers
            @Override
            public void inject(com.obrodex.audiototext.ui.main.activity.LbMainActivity activity) {
                // Each of the three suppliers builds a new object on every get(): a token check
                // over the cached AccountApi with fresh transformers, and video and image
                // selectors each with their own parser.
                new com.obrodex.audiototext.ui.main.activity.MainActivityMembersInjector(
                        () -> new com.obrodex.audiototext.error.request.account.TokenAvailabilityRequest(accountApiProvider.get(),
                                new com.obrodex.audiototext.rx.transform.SchedulerTransformers(),
                                new com.obrodex.audiototext.rx.transform.ApiResultTransformer()),
                        () -> new com.obrodex.audiototext.runc.fileselect.SystemVideoSelector(
                                new com.obrodex.audiototext.runc.file.selector.parser.VideoFileParser()),
                        () -> new com.obrodex.audiototext.runc.fileselect.SystemImageSelector(
                                new com.obrodex.audiototext.runc.file.selector.parser.ImageFileParser())).injectMembers(activity);
            }

            // the image-to-text album and crop screens
            @Override
            public void injectMembers(com.obrodex.audiototext.ui.main.activity.LbImageAlbumActivity activity) {
                // Only the shared EventBus goes in, the same provider LbImageAlbumViewModel's
                // factory receives.
                new com.obrodex.audiototext.ui.main.activity.ImageAlbumActivityMembersInjector(eventBusProvider).injectMembers(activity);
            }

            /** The crop screen has no injected fields: its view model comes from viewModelFactories. */
            @Override
            public void inject(com.obrodex.audiototext.ui.main.activity.LbImageCropActivity activity) {
            }

            /** The welcome screen has no injected fields: its view models come from viewModelFactories. */
            @Override
            public void injectActivity(com.obrodex.audiototext.ui.start.activity.LbWelcomeNewActivity activity) {
            }

            /** The proof-edit screen has no injected fields: its view model comes from viewModelFactories. */
            @Override
            public void injectLbProofEditActivity(com.obrodex.audiototext.ui.record.activity.LbProofEditActivity activity) {
            }
            // No injected fields; the empty body still satisfies its injector interface.
            @Override
            public void injectLbFileManagerActivity(com.obrodex.audiototext.ui.record.activity.LbFileManagerActivity activity) {
            }
            @Override
            public void injectAudioSplitActivity(com.obrodex.audiototext.ui.record.activity.AudioSplitActivity activity) {
            }
            @Override
            public void injectLbRecorderActivity(com.obrodex.audiototext.ui.record.activity.LbRecorderActivity activity) {
                // RecorderServiceModel and LbNotificationStatusBarReceiver come from constructor
                // references, so each get() creates a new one, while both preference objects are
                // the cached singletons.
                new com.obrodex.audiototext.ui.record.activity.RecorderActivityMembersInjector(com.obrodex.audiototext.ui.record.presenter.RecorderServiceModel::new,
                        audioRecorderPrefsProvider, appPreferencesProvider,
                        com.obrodex.audiototext.ui.record.broadcast.LbNotificationStatusBarReceiver::new).injectMembers(activity);
            }
            @Override
            public void injectAudioEditorActivity(com.obrodex.audiototext.ui.record.activity.LbAudioEditorActivity activity) {
            }
            @Override
            public void inject(com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbPrompterSetActivity activity) {
                // A new RecorderPromptPrefs over the Application on each get().
                new com.obrodex.audiototext.ui.record.activity.recorderPrompt.PrompterSetActivityMembersInjector(
                        () -> new com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs(application())).injectMembers(activity);
            }
            @Override
            public void injectAudioFilesMergeActivity(com.obrodex.audiototext.ui.record.activity.audioFileMerge.LbAudioFilesMergeActivity activity) {
                // Shared event bus and resources, the same instances the merge view model's
                // factory receives.
                new com.obrodex.audiototext.ui.record.activity.audioFileMerge.AudioFilesMergeMembersInjector(eventBusProvider, resourceProviderProvider).injectMembers(activity);
            }
            @Override
            public void injectAudioFileMergeSearchActivity(com.obrodex.audiototext.ui.record.activity.audioFileMerge.LbAudioFileMergeSearchActivity activity) {
                // The merge search screen gets the shared EventBus, also given to
                // LbAudioFileMergeSearchViewModel's factory.
                new com.obrodex.audiototext.ui.record.activity.audioFileMerge.SearchActivityMembersInjector(eventBusProvider).injectMembers(activity);
            }
            @Override
            public void injectActivity(com.obrodex.audiototext.ui.record.activity.translate.LbTranslateActivity activity) {
                // The translate screen gets the shared EventBus, also handed to
                // LbTranslateViewModel's factory.
                new com.obrodex.audiototext.ui.record.activity.translate.LbTranslateActivityMembersInjector(eventBusProvider).injectMembers(activity);
            }
            // the record-to-words screen's scene picker (on the screen), recorder notification, prefs and font size
            @Override
            public void injectRecordActivity(com.obrodex.audiototext.ui.record.activity.LbRecordAndTranslatingActivity activity) {
                // ScenePickerHelper is built around the activity parameter, the screen being
                // injected, so each helper belongs to that screen. Each get() also yields a new
                // RecorderServiceModel, receiver or TextSizePrefs, while AppPreferences is the
                // cached one.
                new com.obrodex.audiototext.ui.record.activity.RecordActivityMembersInjector(
                        () -> new com.obrodex.audiototext.ui.main.dialog.ScenePickerHelper(activity),
                        com.obrodex.audiototext.ui.record.presenter.RecorderServiceModel::new, appPreferencesProvider,
                        () -> new com.obrodex.audiototext.function.settings.text.TextSizePrefs(application()),
                        com.obrodex.audiototext.ui.record.broadcast.LbNotificationStatusBarReceiver::new).injectMembers(activity);
            }
            @Override
            public void inject(com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbRecorderPromptActivity activity) {
                // A new RecorderPromptPrefs per get(), next to the cached recorder and app
                // preferences.
                new com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbRecorderPromptActivityMembersInjector(
                        () -> new com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs(application()),
                        audioRecorderPrefsProvider, appPreferencesProvider).injectMembers(activity);
            }
            @Override
            public void injectTextToVoiceActivity(com.obrodex.audiototext.ui.record.activity.TextToVoiceActivity activity) {
                // A new TextSizePrefs over the Application on each get().
                new com.obrodex.audiototext.ui.record.activity.TextToVoiceActivityMembersInjector(
                        () -> new com.obrodex.audiototext.function.settings.text.TextSizePrefs(application())).injectMembers(activity);
            }
            // the audio detail screen's task manager posts on the bus the screen observes
            @Override
            public void injectLbAudioReviewActivity(com.obrodex.audiototext.ui.record.activity.LbAudioReviewActivity activity) {
                // RecordPresenterFactory is created once per injection, not per get(), and wraps
                // the shared use-case bus. LanguagePickerHelper is built around the injected
                // activity.
                new com.obrodex.audiototext.ui.record.activity.AudioReviewActivityMembersInjector(
                        new com.obrodex.audiototext.ui.record.presenter.RecordPresenterFactory(useCaseBusProvider),
                        () -> new com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper(activity),
                        () -> new com.obrodex.audiototext.function.settings.text.TextSizePrefs(application())).injectMembers(activity);
            }
            @Override
            public void injectLbLogActivity(com.obrodex.audiototext.ui.log.activity.LbLogActivity activity) {
                // The log screen receives only the use-case bus provider.
                new com.obrodex.audiototext.ui.log.activity.LbLogActivityMembersInjector(useCaseBusProvider).injectMembers(activity);
            }

            @Override
            public void injectTextSizeSetActivity(com.obrodex.audiototext.ui.other.activity.LbTextSizeSetActivity activity) {
                // Static form: TextSizePrefs is created right here, one per injection, and set
                // straight onto the activity rather than passed as a supplier.
                com.obrodex.audiototext.ui.other.activity.LbTextSizeSetActivityMembersInjector.injectSettings(activity,
                        new com.obrodex.audiototext.function.settings.text.TextSizePrefs(application()));
            }

            @Override
            public void injectSetActivity(com.obrodex.audiototext.ui.other.activity.LbSetActivity activity) {
                // Same static form as the text-size screen: one TextSizePrefs per injection.
                com.obrodex.audiototext.ui.other.activity.LbSetActivityMembersInjector.injectSettings(activity,
                        new com.obrodex.audiototext.function.settings.text.TextSizePrefs(application()));
            }

            @Override
            public void injectLbFastLoginActivity(com.obrodex.audiototext.ui.login.activity.LbFastLoginActivity activity) {
                // Both SMS requests come from no-argument constructor references, so each get()
                // creates a fresh request.
                new com.obrodex.audiototext.ui.login.activity.LbFastLoginActivityMembersInjector(
                        com.obrodex.audiototext.network.request.login.bindaccount.SmsLoginRequest::new,
                        com.obrodex.audiototext.network.request.login.bindaccount.SmsLoginSafeRequest::new).injectMembers(activity);
            }

            @Override
            public void injectLbFastBindActivity(com.obrodex.audiototext.ui.login.activity.LbFastBindActivity activity) {
                // The plain bind request uses its no-argument constructor. The safe one is built
                // over the cached AccountApi with new transformers on each get().
                new com.obrodex.audiototext.ui.login.activity.LbFastBindActivityMembersInjector(
                        com.obrodex.audiototext.network.request.login.bindaccount.BindAccountRequest::new,
                        () -> new com.obrodex.audiototext.network.request.login.bindaccount.BindAccountSafeRequest(accountApiProvider.get(),
                                new com.obrodex.audiototext.rx.transform.SchedulerTransformers(),
                                new com.obrodex.audiototext.rx.transform.ApiResultTransformer())).injectMembers(activity);
            }

            @Override
            public void injectLbEditUserInfoActivity(com.obrodex.audiototext.ui.login.activity.LbEditUserInfoActivity activity) {
                // One transformer pair is made per injection and shared by the four account
                // suppliers below; each supplier still builds a new repository or uploader on
                // every get().
                com.obrodex.audiototext.rx.transform.SchedulerTransformers schedulers = new com.obrodex.audiototext.rx.transform.SchedulerTransformers();
                com.obrodex.audiototext.rx.transform.ApiResultTransformer results = new com.obrodex.audiototext.rx.transform.ApiResultTransformer();
                new com.obrodex.audiototext.ui.login.activity.LbEditUserInfoActivityMembersInjector(
                        () -> new com.obrodex.audiototext.error.request.account.HeadImageUploader(accountApiProvider.get(), schedulers, results),
                        () -> new com.obrodex.audiototext.error.request.account.UserBaseInfoRepository(accountApiProvider.get(), schedulers, results),
                        () -> new com.obrodex.audiototext.error.request.account.NicknameRepository(accountApiProvider.get(), schedulers, results),
                        () -> new com.obrodex.audiototext.error.request.account.BaseInfoRepository(accountApiProvider.get(), schedulers, results))
                        .injectMembers(activity);
            }

            @Override
            public void injectAccountSecurityActivity(com.obrodex.audiototext.ui.other.activity.LbAccountSecurityActivity activity) {
                // The VipInfoLoader is created right here, one per injection, over the cached
                // AccountApi.
                com.obrodex.audiototext.ui.other.activity.LbAccountSecurityActivityMembersInjector.injectUserAccount(activity,
                        new com.obrodex.audiototext.pay.VipInfoLoader(accountApiProvider.get(),
                                new com.obrodex.audiototext.rx.transform.SchedulerTransformers(),
                                new com.obrodex.audiototext.rx.transform.ApiResultTransformer()));
            }

            @Override
            public void injectMembers(com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch.LbFileSearchActivity activity) {
                // The file search screen receives only the shared EventBus.
                new com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch.FileSearchActivity_MembersInjector(eventBusProvider).injectMembers(activity);
            }

            @Override
            public void injectActivity(com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderActivity activity) {
                // The folder search screen receives only the shared EventBus.
                new com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderActivityMembersInjector(eventBusProvider).injectMembers(activity);
            }

            @Override
            public void injectMembers(com.obrodex.audiototext.ui.file.activity.LbFileCloudSaveActivity activity) {
                // All three cloud requests come from no-argument constructor references, so each
                // get() makes a new request.
                new com.obrodex.audiototext.ui.file.activity.FileCloudSaveActivity_MembersInjector(
                        com.obrodex.audiototext.cloud.file.delete.CloudFileDeleteRequest::new,
                        com.obrodex.audiototext.network.request.cloud.CloudSearchRequest::new,
                        com.obrodex.audiototext.network.request.cloud.CloudFileListRequest::new).injectMembers(activity);
            }
            @Override
            public void injectMembers(com.obrodex.audiototext.ui.file.activity.LbImportAudioActivity activity) {
                // The import screen receives only the shared ResourceProvider.
                new com.obrodex.audiototext.ui.file.activity.LbImportAudioActivity_MembersInjector(resourceProviderProvider).injectMembers(activity);
            }

            /** The Google import screen has no injected fields: its view model comes from viewModelFactories. */
            @Override
            public void injectMembers(com.obrodex.audiototext.ui.file.activity.LbGoogleImportAudioActivity activity) {
            }

            @Override
            public void injectActivity(com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleActivity activity) {
                // The multiple-import screen receives the shared EventBus, the same instance its
                // view model's factory gets.
                new com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleActivityMembersInjector(eventBusProvider).injectMembers(activity);
            }

            /** The file select screen has no injected fields: its view model comes from viewModelFactories. */
            @Override
            public void injectMembers(com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity activity) {
            }

            /** The Google pay screen has no injected fields: it builds its view model with its own factory. */
            @Override
            public void injectGooglePayActivity(com.obrodex.audiototext.ui.buy.activity.GooglePayActivity activity) {
            }

            @Override
            public void injectMembers(com.obrodex.audiototext.ui.file.activity.LbDocumentImportActivity activity) {
                // The image selector gets its own new parser on each get(); the other-file
                // selector comes from a no-argument constructor reference.
                new com.obrodex.audiototext.ui.file.activity.DocumentImportActivity_MembersInjector(
                        () -> new com.obrodex.audiototext.runc.fileselect.SystemImageSelector(
                                new com.obrodex.audiototext.runc.file.selector.parser.ImageFileParser()),
                        com.obrodex.audiototext.runc.fileselect.SystemOtherFileSelector::new).injectMembers(activity);
            }
            // the 1.2 screens (no injected fields; view models come from viewModelFactories)
            @Override
            public void injectHomographActivity(com.obrodex.audiototext.v120.ui.HomographActivity activity) {
            }

            @Override
            public void injectBackGroundVoiceActivity(com.obrodex.audiototext.v120.ui.BackGroundVoiceActivity activity) {
            }

            @Override
            public void injectSoundEffectActivity(com.obrodex.audiototext.v120.ui.SoundEffectActivity activity) {
            }

            @Override
            public void injectWeb2VoiceActivity(com.obrodex.audiototext.v120.ui.Web2VoiceActivity activity) {
            }

            @Override
            public void injectTalkDubbingActivity(com.obrodex.audiototext.v120.ui.TalkDubbingActivity activity) {
            }

            @Override
            public void injectVoiceMemberActivity(com.obrodex.audiototext.v120.ui.VoiceMemberActivity activity) {
            }
            // the 1.2 pay screen (no injected fields; its view models come from viewModelFactories)
            @Override
            public void injectV120PayActivity(com.obrodex.audiototext.v120.ui.V120PayActivity activity) {
            }
            @Override
            public void inject(com.lordatia.audiototext.ui.setting.LbRecordSettingActivity activity) {
                // A new TextSizePrefs per get() over the Application, next to the cached
                // AppPreferences.
                new com.lordatia.audiototext.ui.setting.RecordSettingActivityMembersInjector(
                        () -> new com.obrodex.audiototext.function.settings.text.TextSizePrefs(application()),
                        appPreferencesProvider).injectMembers(activity);
            }

            @Override
            public void inject(com.lordatia.audiototext.ui.main.other.activity.StLbAboutActivity activity) {
                // A new UserBaseInfoRepository on each get(), over the cached AccountApi with
                // fresh transformers.
                new com.lordatia.audiototext.ui.main.other.activity.StLbAboutActivityMembersInjector(
                        () -> new com.obrodex.audiototext.error.request.account.UserBaseInfoRepository(accountApiProvider.get(),
                                new com.obrodex.audiototext.rx.transform.SchedulerTransformers(),
                                new com.obrodex.audiototext.rx.transform.ApiResultTransformer())).injectMembers(activity);
            }

            /** The select-video screen has no injected fields: its permission view model comes from the default factory. */
            @Override
            public void inject(com.lordatia.audiototext.ui.videoselector.SelectVideoActivity activity) {
            }

            /** The pay screen has no injected fields: its pay and login view models come from viewModelFactories. */
            @Override
            public void inject(com.lordatia.audiototext.ui.pay.activity.PayActivityV1700 activity) {
            }

            @Override
            public void inject(com.lordatia.audiototext.ui.pay.activity.PayActivityV1400 activity) {
            }

            @Override
            public void inject(com.lordatia.audiototext.ui.pay.activity.PayActivity activity) {
            }

            @Override
            public void inject(com.lordatia.audiototext.ui.tools.ToolsSearchActivity activity) {
                // The same selector pair as the main screen: each get() builds a selector with a
                // new parser of its own.
                new com.lordatia.audiototext.ui.tools.ToolsSearchActivityMembersInjector(
                        () -> new com.obrodex.audiototext.runc.fileselect.SystemImageSelector(
                                new com.obrodex.audiototext.runc.file.selector.parser.ImageFileParser()),
                        () -> new com.obrodex.audiototext.runc.fileselect.SystemVideoSelector(
                                new com.obrodex.audiototext.runc.file.selector.parser.VideoFileParser())).injectMembers(activity);
            }

            @Override
            public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
                // The cast requires the activity to be a ComponentActivity. Intent extras, or null
                // when there is no intent, seed each view model's SavedStateHandle. A new factory,
                // and with it a new map, is made on every call.
                return Collections.singleton(viewModelFactory((ComponentActivity) activity,
                        activity.getIntent() != null ? activity.getIntent().getExtras() : null));
            }

            @Override
            public FragmentComponentBuilder fragmentComponentBuilder() {
                // A new builder on each call; its only state is a fragment reference.
                return new FragmentComponentBuilder() {
                    private Fragment fragment;

                    // Must be called before build(): getFragmentViewModelFactory reads this
                    // fragment's arguments, so a null fragment would fail there.
                    @Override
                    public FragmentComponentBuilder fragment(Fragment fragment) {
                        this.fragment = fragment;
                        return this;
                    }

                    // Each build() makes a separate FragmentCImpl.
                    @Override
                    public FragmentComponent build() {
                        return new FragmentCImpl(fragment);
                    }
                };
            }

            // One per fragment, nested inside its activity's component, so it reads both the
            // app-wide providers and that activity's activity field.
            public final class FragmentCImpl implements GeneratedComponent, FragmentComponent,
                    com.obrodex.audiototext.v120.ui.BackGroundVoiceFragment_GeneratedInjector,
                    com.obrodex.audiototext.v120.ui.SoundEffectFragment_GeneratedInjector,
                    com.obrodex.audiototext.weight.progressbar.frameFlagDialog.LbFrameFlagDialogComponent,
                    com.obrodex.audiototext.v120.ui.HomeFragment_GeneratedInjector,
                    com.obrodex.audiototext.v120.ui.HomeToolsFragment_GeneratedInjector,
                    com.obrodex.audiototext.v120.ui.UserFragmentV120_GeneratedInjector,
                    com.obrodex.audiototext.v120.ui.RecordFragment_GeneratedInjector,
                    com.lordatia.audiototext.ui.main.fragment.ScenariosFragmentComponent,
                    com.lordatia.audiototext.ui.main.fragment.StUserFragmentComponent,
                    DefaultViewModelFactories.FragmentEntryPoint {
                private final Fragment fragment;

                FragmentCImpl(Fragment fragment) {
                    this.fragment = fragment;
                }

                // the 1.2 fragments (no injected fields)
                @Override
                public void injectBackGroundVoiceFragment(com.obrodex.audiototext.v120.ui.BackGroundVoiceFragment fragment) {
                }

                @Override
                public void injectSoundEffectFragment(com.obrodex.audiototext.v120.ui.SoundEffectFragment fragment) {
                }
                // the frame-flag dialog (use-case bus, event bus, resources)
                @Override
                public void injectDialog(com.obrodex.audiototext.weight.progressbar.frameFlagDialog.LbFrameFlagDialog dialog) {
                    // The frame-flag dialog gets the same three providers as
                    // LbFrameFlagViewModel's factory.
                    new com.obrodex.audiototext.weight.progressbar.frameFlagDialog.LbFrameFlagDialogMembersInjector(
                            useCaseBusProvider, eventBusProvider, resourceProviderProvider).injectMembers(dialog);
                }

                // the main screen's home, tools and mine tabs
                @Override
                public void injectHomeFragment(com.obrodex.audiototext.v120.ui.HomeFragment fragment) {
                    // Unlike most injectors here, the values are fetched with get() at once, so
                    // the fragment holds the instances themselves; this also creates the use-case
                    // bus and user cache if nothing has yet.
                    com.obrodex.audiototext.v120.ui.HomeFragment_MembersInjector.injectTransientDataProvider(fragment, useCaseBusProvider.get());
                    com.obrodex.audiototext.v120.ui.HomeFragment_MembersInjector.injectProfileUserInfo(fragment, userInfoCacheProvider.get());
                }

                @Override
                public void injectHomeToolsFragment(com.obrodex.audiototext.v120.ui.HomeToolsFragment fragment) {
                    // Passes the provider itself, so the injector decides when get() runs.
                    com.obrodex.audiototext.v120.ui.HomeToolsFragment_MembersInjector.create(useCaseBusProvider).injectMembers(fragment);
                }

                @Override
                public void injectUserFragmentV120(com.obrodex.audiototext.v120.ui.UserFragmentV120 fragment) {
                    // A new VipInfoLoader on each get(), over the cached AccountApi with fresh
                    // transformers.
                    com.obrodex.audiototext.v120.ui.UserFragmentV120_MembersInjector.create(
                            () -> new com.obrodex.audiototext.pay.VipInfoLoader(accountApiProvider.get(),
                                    new com.obrodex.audiototext.rx.transform.SchedulerTransformers(),
                                    new com.obrodex.audiototext.rx.transform.ApiResultTransformer()),
                            useCaseBusProvider, eventBusProvider).injectMembers(fragment);
                }

                /** The files tab (a v120 fragment hosted by the main screen); its language picker pops up over the activity. */
                @Override
                public void injectRecordFragment(com.obrodex.audiototext.v120.ui.RecordFragment fragment) {
                    // Here activity is the enclosing ActivityCImpl's field, the hosting activity,
                    // because a fragment component has no activity of its own.
                    // RecordPresenterFactory is made once per injection.
                    com.obrodex.audiototext.v120.ui.RecordFragment_MembersInjector.create(eventBusProvider, useCaseBusProvider,
                            // the task manager posts its results on the use-case bus the tab observes
                            new com.obrodex.audiototext.ui.record.presenter.RecordPresenterFactory(useCaseBusProvider),
                            () -> new com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper(activity)).injectMembers(fragment);
                }

                // the second-version tabs (tools, user)
                @Override
                public void inject(com.lordatia.audiototext.ui.main.fragment.ScenariosFragment fragment) {
                    // ScenariosFragment receives providers, unlike HomeFragment, which receives
                    // the instances.
                    new com.lordatia.audiototext.ui.main.fragment.ScenariosFragmentMembersInjector(
                            userInfoCacheProvider, useCaseBusProvider).injectMembers(fragment);
                }
                @Override
                public void inject(com.lordatia.audiototext.ui.main.fragment.StUserFragment fragment) {
                    // The same VipInfoLoader supplier as UserFragmentV120, with the event bus and
                    // use-case bus passed in the order this injector's constructor takes them.
                    new com.lordatia.audiototext.ui.main.fragment.StUserFragmentMembersInjector(
                            () -> new com.obrodex.audiototext.pay.VipInfoLoader(accountApiProvider.get(),
                                    new com.obrodex.audiototext.rx.transform.SchedulerTransformers(),
                                    new com.obrodex.audiototext.rx.transform.ApiResultTransformer()),
                            eventBusProvider, useCaseBusProvider).injectMembers(fragment);
                }

                @Override
                public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
                    // The fragment acts as the SavedStateRegistryOwner, and its arguments, which
                    // may be null, seed each view model's SavedStateHandle.
                    return Collections.singleton(viewModelFactory(fragment, fragment.getArguments()));
                }
            }
        }
    }
}
