package com.company.lib_core.network

import com.company.lib_core.manager.DomainManage
import com.company.lib_core.manager.UserInfoManager
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The API client. Requests go to the current domain as it stands when they are sent, so a host
 * picked after init is used; a logged-in user's token goes with them, and an HTTP 403 is posted
 * on LiveEventBus "403".
 */
object ApiModel {

    private var apiCore: ApiCore? = null

    fun init() {
        val domain = DomainManage.getInstance()!!.getCurrentDomain()!!
        val baseUrl = domain.getAppUrl()
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val url = chain.request().url.toString()
                val builder = chain.request().newBuilder()
                if (url.startsWith(baseUrl)) {
                    builder.url(domain.getAppUrl() + url.removePrefix(baseUrl))
                }
                val token = UserInfoManager.getInstance().getToken()
                if (token.isNotEmpty()) {
                    builder.header("token", token)
                }
                chain.proceed(builder.build()).also {
                    if (it.code == 403) {
                        LiveEventBus.get("403", Boolean::class.java).post(true)
                    }
                }
            }
            .build()
        apiCore = Retrofit.Builder()
            .baseUrl(baseUrl.toHttpUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiCore::class.java)
    }

    fun getApiCore(): ApiCore = apiCore!!
}

/** The request is sent on an IO thread and answered on the main thread. */
fun <T : Any> Observable<T>.onMain(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
