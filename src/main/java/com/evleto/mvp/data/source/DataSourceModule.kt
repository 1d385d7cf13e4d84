/*
 * Dagger module that builds one shared Retrofit ClodeService and binds singleton remote and local
 * IDataSource implementations. It then passes both into a DataManager. The @Remote and @Local
 * qualifiers keep the two IDataSource bindings apart. Without them, Dagger could not tell which
 * one to inject into DataManager.
 */
package com.evleto.mvp.data.source

import com.evleto.mvp.api.ClodeService
import com.evleto.mvp.api.NET_REQUEST_COUNT
import com.evleto.mvp.api.NET_TIME_OUT
import com.evleto.mvp.data.BASE_URL
import com.evleto.mvp.data.source.local.Local
import com.evleto.mvp.data.source.local.LocalDataSource
import com.evleto.mvp.data.source.remote.Remote
import com.evleto.mvp.data.source.remote.RemoteDataSource
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * remote和local的认为就是远程和本地的意思，拆分了相同的接口
 */
@Module
class DataSourceModule {
    @Provides
    @Singleton
    fun provideClodeService(): ClodeService {
        // BASE_URL is replaced by the evleto.server system property when that property is set.
        // Retrofit rejects a base URL whose path does not end in a slash.
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(
                            NET_TIME_OUT,
                            TimeUnit.SECONDS
                        )
                        .addInterceptor(RetryIntercepter(NET_REQUEST_COUNT))
                        .build()
                )
                .baseUrl(BASE_URL)
                .build()
                .create(ClodeService::class.java)
    }

    @Remote
    @Provides
    @Singleton
    fun provideRemote(service: ClodeService): IDataSource {
        // 表示一种实现是耦合的，这里是耦合了一个远程数据源
        return RemoteDataSource(service)
    }

    @Local
    @Provides
    @Singleton
    fun provideLocal(): IDataSource {
            return LocalDataSource()
        }
    @Provides
    @Singleton
    fun provideDataManager(@Remote remote: IDataSource,@Local local:IDataSource):DataManager{
        return DataManager(remote,local)
    }

    /**
     * Re-sends the same request while the response status is outside 200–299, with up to maxRetry
     * extra attempts. For example, maxRetry 3 gives at most 4 calls. An IOException thrown by
     * proceed is not caught, so it leaves the loop at once.
     */
    inner class RetryIntercepter(var maxRetry: Int) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // retries are counted per request
            var retryNum = 0
            var response = chain.proceed(request)
            while (!response.isSuccessful && retryNum < maxRetry) {
                // The failed response is closed before the next attempt so its body and connection
                // are released.
                retryNum++
                response.close()
                response = chain.proceed(request)
            }
            return response
        }
    }
}
