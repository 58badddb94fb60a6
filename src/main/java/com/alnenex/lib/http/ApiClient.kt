package com.alnenex.lib.http

import indi.liyi.bullet.retrofit.response.HttpResponse

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs Retrofit calls on the io scheduler and hands the result to the callback on the main thread.
 */
object ApiClient {

    private val mDisposables = CompositeDisposable()

    fun <T> sendRequest(observable: Observable<T>, callback: ApiCallback<T>) {
        mDisposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(HttpResponse<T>(callback)))
    }

    /**
     * Disposes every request sent so far; their callbacks are no longer called.
     */
    fun cancelAll() {
        mDisposables.clear()
    }
}
