package com.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.network.api.ApiClient
import com.remote.request.FeedbackRequest

import kotlinx.coroutines.launch

class FeedbackViewModel : ViewModel() {

    val feedback: MutableLiveData<String> = MutableLiveData()

    // Posts the server's message (its confirmation on code 200, its reason otherwise), "网络连接失败" when unreachable
    fun getFeedback(req: FeedbackRequest) {
        viewModelScope.launch {
            try {
                feedback.value = ApiClient(1).service.addFeedback(req).message
            } catch (e: Exception) {
                feedback.value = "网络连接失败"
            }
        }
    }
}
