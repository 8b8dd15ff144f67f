/*
 * Builds the app's network layer lazily as four OkHttpClient and Retrofit pairs. The provide
 * methods create NormalService, Text2VoiceService and OcpcService from three of these pairs.
 * provideUserRepository then combines those services with a LocalService into an HttpRepository.
 * Every client uses 30-second connect, read and write timeouts and retries on connection failure,
 * and all but the OCPC client put an app interceptor ahead of DomainManager's interceptor. Each
 * lazy value is built on first access and then reused, so a client is created only when its
 * Retrofit is first reached.
 */
package com.obrodex.audiototext.v120.repository.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obrodex.audiototext.di.PostInterceptor
import com.obrodex.audiototext.network.config.AppUrls
import com.obrodex.audiototext.v120.repository.local.LocalService
import com.renvonex.domain.DomainManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

object SingleModule {
    /**
     * 提供Gson
     */
    fun provideGson(): Gson = GsonBuilder().create()

    /**
     * 提供本地缓存
     */
    fun provideLocalService(): LocalService = LocalService()


    /**
     * 提供service
     */
    fun provideNormalService(): NormalService =
        mRetrofit.create(NormalService::class.java)


    /**
     * 提供语音合成service
     */
    fun provideText2VoiceService(): Text2VoiceService =
        mRetrofitText2Voice.create(Text2VoiceService::class.java)

    /**
     * 提供ocpc接口service
     */
    fun provideOcpcService(): OcpcService = mRetrofitOcpc.create(OcpcService::class.java)

    /**
     * Application interceptors run in the order they are added, so PostInterceptor sees each
     * request before DomainManager's interceptor does. Kotlin's lazy is synchronized by default,
     * so concurrent first calls still build only one client.
     */
    private val mOkHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(PostInterceptor())
        builder.addInterceptor(DomainManager.getInstance().interceptor)
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        // Lets OkHttp retry a request after a connection failure, on top of the 30-second limits
        // above.
        builder.retryOnConnectionFailure(true)
        builder.build()
    }


    /**
     * The base URL is read from AppUrls once, at first access, so later changes to what getBaseUrl
     * returns do not reach this Retrofit. Responses are parsed with Moshi, not with the Gson from
     * provideGson.
     */
    private val mRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(mOkHttpClient)
            .baseUrl(
                AppUrls.getBaseUrl()
            )
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    /**
     * Same settings as mOkHttpClient, except that FileInterceptor takes the place of
     * PostInterceptor as the first interceptor.
     */
    private val mFileOkHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(FileInterceptor())
        builder.addInterceptor(DomainManager.getInstance().interceptor)
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)
        builder.build()
    }


    /**
     * Shares the main base URL with mRetrofit; only its client, and so its first interceptor,
     * differs.
     */
    private val mFileRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(mFileOkHttpClient)
            .baseUrl(
                AppUrls.getBaseUrl()
            )
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }


    /**
     * 提供提供语音合成okhttpclient
     */
    private val mOkHttpClientText2Voice: OkHttpClient by lazy {
        // Puts PostText2VoiceInterceptor ahead of DomainManager's interceptor for the speech
        // synthesis calls.
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(PostText2VoiceInterceptor())
        builder.addInterceptor(DomainManager.getInstance().interceptor)
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)
        builder.build()
    }

    /**
     * 提供语音合成Retrofit
     */
    private val mRetrofitText2Voice: Retrofit by lazy {
        // Uses AppUrls.getUserApiUrl rather than the main base URL, so Text2VoiceService paths
        // such as v1/alivoice/texttoaudio resolve against that host.
        Retrofit.Builder()
            .client(mOkHttpClientText2Voice)
            .baseUrl(
                AppUrls.getUserApiUrl()
            )
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    /**
     * 提供OCPC接口http的okhttpclient
     */
    private val mOkHttpClientOcpc: OkHttpClient by lazy {
        // Has no interceptors, so OCPC requests skip both the app request interceptor and
        // DomainManager's interceptor.
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)
        builder.build()
    }

    /**
     * 提供OCPC接口的Retrofit
     */
    private val mRetrofitOcpc: Retrofit by lazy {
        // The base URL comes from the OCPC getter in AppUrls and is read once, at first access.
        Retrofit.Builder()
            .client(mOkHttpClientOcpc)
            .baseUrl(
                AppUrls.getKuaishouApiUrl()
            )
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    /**
     * 提供UserRepository
     */
    fun provideUserRepository(
        normalService: NormalService, localService: LocalService,
        text2VoiceService: Text2VoiceService, ocpcService: OcpcService
    ): HttpRepository {
        // Builds a new HttpRepository on every call and nothing here caches it, so callers that
        // need one shared instance must keep it themselves.
        return HttpRepository(normalService, localService, text2VoiceService, ocpcService)
    }
}
