package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.BuildConfig
import com.cymetro.vpnone.core.server.AuthInterceptor
import com.cymetro.vpnone.core.server.ServerApiService
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    factory { provideOkHttpClient(get()) }
    // Retrofit is single, so the OkHttpClient factory is only resolved once, when this instance is
    // first built.
    single { provideRetrofit(get()) }
    factory { provideServerApiService(get()) }
    factory { AuthInterceptor() }
}

fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
    Retrofit.Builder()
        .baseUrl(System.getProperty("api.base.url", "https://api.server.example/"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

/**
 * OkHttp runs application interceptors in the order added, so the logger sees each request after
 * AuthInterceptor has run. Debug builds log full request and response bodies; release builds log
 * nothing.
 */
fun provideOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient {
    val interceptor = HttpLoggingInterceptor()
    interceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    return OkHttpClient().newBuilder()
        .addInterceptor(authInterceptor)
        .addInterceptor(interceptor)
        .build()
}

fun provideServerApiService(retrofit: Retrofit): ServerApiService =
  retrofit.create(ServerApiService::class.java)
