/*
 * Receives the category list response, parses it into health types and passes them to the
 * activity's headTypeRecycler; errors are ignored.
 */
package com.torvinia.health.news.v6.ui.activ

import app.health.tag.JsonParseUtil

import network.ApiCallbacks

class TypeListCallback(private val activity: MyHealthSchemeActiv) :
    ApiCallbacks.ResponseCallback {
    override fun onError(t: Throwable) {
    }

    override fun onSuccess(result: String) {
        val healthTypes = JsonParseUtil.parseHealthTypes(result)
        activity.headTypeRecycler(healthTypes)
    }
}
