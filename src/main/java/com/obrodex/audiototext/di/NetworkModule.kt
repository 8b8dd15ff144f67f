package com.obrodex.audiototext.di

import com.lordatia.audiototext.cloudcontrol.remote.CloudControlService
import com.lordatia.audiototext.cloudcontrol.repository.CloudControlRepo
import com.lordatia.audiototext.cloudcontrol.repository.impl.CloudControlRepoImpl
import com.obrodex.audiototext.error.request.account.AccountApi
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.network.api.TaskService
import com.obrodex.audiototext.network.config.AppUrls
import com.obrodex.audiototext.translate.TranslateApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * Network objects for injection: the backend Retrofit (AppUrls.getBaseUrl, shared with ApiClient)
 * and its services, and a Retrofit on the config host for the cloud-control file.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .addInterceptor(PostInterceptor())
        .build()

    /** Retrofit on the config host (the cloud-control path starts at the host root). */
    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .client(client)
        .baseUrl(AppUrls.getAppConfigUrl().toHttpUrl().resolve("/")!!)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /** The backend Retrofit: the one ApiClient holds (not bound: Retrofit is bound to provideRetrofit). */
    fun provideBaseRetrofit(): Retrofit = ApiClient.getInstance().retrofit

    /** Builds the backend client before a screen's first request (the pay view model calls it). */
    fun initialize() {
        provideBaseRetrofit()
    }

    @Provides
    @Singleton
    fun provideTranslateService(): TaskService = provideBaseRetrofit().create(TaskService::class.java)

    @Provides
    @Singleton
    fun provideConfigService(): TranslateApi = provideBaseRetrofit().create(TranslateApi::class.java)

    @Provides
    @Singleton
    fun provideAccountInfoService(retrofit: Retrofit): AccountApi = provideBaseRetrofit().create(AccountApi::class.java)

    @Provides
    @Singleton
    fun provideCloudControlService(retrofit: Retrofit): CloudControlService =
        retrofit.create(CloudControlService::class.java)

    @Provides
    @Singleton
    fun provideCloudControlRepo(service: CloudControlService): CloudControlRepo = CloudControlRepoImpl(service)
}
