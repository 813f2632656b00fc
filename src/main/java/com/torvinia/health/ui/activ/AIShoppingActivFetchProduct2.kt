package com.torvinia.health.ui.activ

import app.api.AiChatApi
import app.net.ApiClient

fun loadProductData() {
    AiChatApi.loadAddressListWithFlag(object : ApiClient.ResultCallback{
        // Errors are only printed here, so a failed request shows nothing on screen.
        override fun onError(t: Throwable) {
            t.printStackTrace()
        }

        override fun onSuccess(result: String) {
            throw Exception("根据实际情况解析产品数据；请实现产品数据解析逻辑")
        }
    })
}
