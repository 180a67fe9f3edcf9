package com.network.api

import com.data.bean.ConfigData
import com.data.bean.ConfigRequest
import com.ieuir.dkjkegsg.AppApplication
import com.ixsalia.mappilot.xhssdh.R
import com.remote.request.FeedbackRequest

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's backend. type names the backend; this app has one (1), at the base-URL setting R.string.api_base_url.
 */
class ApiClient(type: Int) {

    val service: ApiService = Retrofit.Builder()
        .baseUrl(AppApplication.CONTEXT.getString(R.string.api_base_url))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    companion object {
        private val client = OkHttpClient()
    }
}

interface ApiService {

    @POST("app/agreement/list")
    suspend fun getAgreementConfig(): ApiResponse<List<AgreementConfig?>>

    @POST("app/config")
    suspend fun getUpdate(@Body request: ConfigRequest): ApiResponse<ConfigData>

    @POST("app/feedback")
    suspend fun addFeedback(@Body request: FeedbackRequest): ApiResponse<Any?>
}

// Every parameter has a default, so Gson builds it through the no-argument constructor and message stays "" when absent
data class ApiResponse<T>(val code: Int = 0, val message: String = "", val data: T? = null)

data class AgreementConfig(val protocolType: Int? = null, val protocolUrl: String? = null)
