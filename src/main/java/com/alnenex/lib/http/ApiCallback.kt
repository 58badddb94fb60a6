package com.alnenex.lib.http

import indi.liyi.bullet.retrofit.exception.HttpFailure
import indi.liyi.bullet.retrofit.listener.HttpResponseListener

/**
 * Result of a request sent through ApiClient; both methods run on the main thread.
 */
interface ApiCallback<T> : HttpResponseListener<T> {

    override fun onSuccess(tag: Any?, data: T)

    override fun onFailure(tag: Any?, failure: HttpFailure?)
}
