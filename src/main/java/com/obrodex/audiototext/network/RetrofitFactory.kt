/*
 * Builds Retrofit instances whose OkHttp client runs a fixed interceptor stack: body-level
 * logging, PostInterceptor, the A/B test header, a pass-through and then DomainManager's
 * interceptor. The one-argument createRetrofit delegates to the full overload with no A/B type and
 * 20-second connect and read timeouts. Each call builds a new client, so separate Retrofit
 * instances share no client.
 */
package com.obrodex.audiototext.network

import com.obrodex.audiototext.di.PostInterceptor
import com.renvonex.domain.DomainManager
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Retrofit实例创建工厂类
 * 负责创建和配置符合项目需求的Retrofit、OkHttp等网络请求组件
 * 统一处理日志、超时设置、请求头、拦截器等网络配置
 */
object RetrofitFactory {

    /**
     * 创建并配置OkHttpClient实例
     *
     * @param abTestType A/B测试类型标识，用于在请求头中传递
     * @param connectTimeout 连接超时时间（秒）
     * @param readTimeout 读取超时时间（秒）
     * @return 配置完成的OkHttpClient
     */
    private fun buildClient(abTestType: String?, connectTimeout: Long, readTimeout: Long): OkHttpClient {
        // 创建OkHttpClient的构造器
        val clientBuilder = OkHttpClient.Builder()

        // 配置请求日志拦截器，输出完整的请求和响应日志
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // BODY level logs headers and full bodies of every request and response.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)

        // 设置连接和读取超时时间
        clientBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS)
        clientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS)

        // 添加拦截器
        clientBuilder.addInterceptor(httpLoggingInterceptor)
        // Application interceptors run in the order added, so the logger sees each request before
        // the later interceptors change it; for example, the logged request lacks the A/B test
        // header.
        clientBuilder.addInterceptor(PostInterceptor())
        clientBuilder.addInterceptor(AbTestHeaderInterceptor(abTestType))
            clientBuilder.addInterceptor(PassThroughInterceptor())
            // Taken from the DomainManager singleton each time a client is built; added last, it
            // is the final application interceptor before the call goes out.
            val interceptor = DomainManager.getInstance().interceptor
            clientBuilder.addInterceptor(interceptor)


        return clientBuilder.build()
    }

    /**
     * 创建完整配置的Retrofit实例
     *
     * @param baseUrl API的基础URL地址
     * @param abTestType A/B测试类型标识
     * @param connectTimeout 连接超时时间（秒）
     * @param readTimeout 读取超时时间（秒）
     * @return 配置完成的Retrofit实例
     */
    @JvmStatic
    fun createRetrofit(baseUrl: String, abTestType: String?, connectTimeout: Long, readTimeout: Long): Retrofit {
        // 获取预配置的OkHttpClient
        val httpClient = buildClient(abTestType, connectTimeout, readTimeout)

        // Scalars is registered before Gson, so String and primitive bodies are read as plain text
        // and other types fall through to Gson.
        return Retrofit.Builder()
            .client(httpClient) // 设置OkHttp客户端
            .baseUrl(baseUrl) // 设置API基础URL
            .addConverterFactory(ScalarsConverterFactory.create()) // 添加基本类型转换器
            .addConverterFactory(GsonConverterFactory.create()) // 添加JSON解析器
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // 添加RxJava2适配器
            .build()
    }

    /**
     * 创建使用默认超时设置的Retrofit实例
     * （简化版本，使用默认的超时时间和无A/B测试标识）
     *
     * @param baseUrl API的基础URL地址
     * @return 配置完成的Retrofit实例
     */
    @JvmStatic
    fun createRetrofit(baseUrl: String): Retrofit {
        return createRetrofit(baseUrl, null, 20, 20)
    }
}
