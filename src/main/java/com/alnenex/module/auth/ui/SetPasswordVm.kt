/*
 * Runs the network calls behind the set-password screen and reports each outcome through LiveData
 * that the screen observes: the printer list, registration, login and password change. Both
 * registration paths, when the result succeeds with a non-blank token, chain a user-info fetch
 * that caches the profile and then sets loginState. Every failure path writes false, or null for
 * printers, to its LiveData and shows a toast.
 */
package com.alnenex.module.auth.ui

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.http.ErrorCode
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.auth._exports.bean.UserInfoBean
import com.alnenex.module.auth.cloudapi.CloudApiClient
import com.alnenex.module.auth.entity.ModifyPwdResultBean
import com.alnenex.module.auth.entity.RegisterResultBean
import com.alnenex.module.auth.utils.CacheUtils
import com.alnenex.module.map._exports.entity.PrinterListBean
import com.alnenex.module.map._exports.provider.IGetPrinterService

import indi.liyi.bullet.retrofit.exception.HttpFailure

class SetPasswordVm(application: Application) : BaseViewModel(application) {

    /**
     * Holds null after a failed fetch, so observers must handle null as well as a list.
     */
    val printerList = MutableLiveData<List<PrinterListBean.PrinterBean>>()
    val registerState = MutableLiveData<Boolean>()
    val loginState = MutableLiveData<Boolean>()
    val modifyPwdState = MutableLiveData<Boolean>()

    fun getPrinterList() {
        getPrinterList(object : ApiCallback<PrinterListBean> {
            override fun onSuccess(tag: Any?, data: PrinterListBean) {
                printerList.value = data.printerList
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                printerList.value = null
                ToastUtils.show(getApplication(), failure?.getFullError(getApplication()))
            }
        })
    }

    private fun getPrinterList(callback: ApiCallback<PrinterListBean>) {
        // The printer list is fetched through a service that the router resolves from the map
        // module, not through CloudApiClient.
        RouterManager.accessToService(IGetPrinterService::class.java).getPrinterList(callback)
    }

    fun registerByAccount(phoneNo: String, password: String, machineId: String, email: String) {
        CloudApiClient.registerByAccount(phoneNo, password, machineId, email, object : ApiCallback<RegisterResultBean> {
            override fun onSuccess(tag: Any?, data: RegisterResultBean) {
                // Login is attempted only when state is true and the token is non-blank; otherwise
                // registerState alone reports the result.
                if (data.state && data.token != null && !data.token.isNullOrBlank()) {
                    getUserInfo(data.token!!)
                }
                // This is set while getUserInfo's request is still pending, so observers see
                // registerState before loginState arrives.
                registerState.value = data.state
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                registerState.value = false
                ToastUtils.show(getApplication(), ErrorCode.getError(failure!!))
            }

        })
    }

    /**
     * Same flow as registerByAccount, with unionid, nickname and avatar also sent.
     */
    fun registerByWx(phoneNo: String, password: String, unionid: String, nickname: String, avatar: String, machineId: String, email: String) {
        CloudApiClient.registerByWx(phoneNo, password, unionid, nickname, avatar, machineId, email, object : ApiCallback<RegisterResultBean> {
            override fun onSuccess(tag: Any?, data: RegisterResultBean) {
                if (data.state && data.token != null && !data.token.isNullOrBlank()) {
                    getUserInfo(data.token!!)
                }
                registerState.value = data.state
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                registerState.value = false
                ToastUtils.show(getApplication(), ErrorCode.getError(failure!!))
            }

        })
    }

    private fun getUserInfo(token: String) {
        CloudApiClient.getUserInfo(token, object : ApiCallback<UserInfoBean> {
            override fun onSuccess(tag: Any?, data: UserInfoBean) {
                // The response is stamped with the token that fetched it before caching, which
                // lets CacheUtils.getToken return it later.
                data.token = token
                CacheUtils.saveUserInfo(data)
                loginState.value = true
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                loginState.value = false
                ToastUtils.show(getApplication(), ErrorCode.getError(failure!!))
            }
        })
    }

    /**
     * Both password entries go to the server; modifyPwdState carries the server's state flag on
     * success and false on failure.
     */
    fun modifyPassword(phoneNo: String, pwd1: String, pwd2: String) {
        CloudApiClient.modifyPassword(phoneNo, pwd1, pwd2, object : ApiCallback<ModifyPwdResultBean> {
            override fun onSuccess(tag: Any?, data: ModifyPwdResultBean) {
                modifyPwdState.value = data.state
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                modifyPwdState.value = false
                ToastUtils.show(getApplication(), ErrorCode.getError(failure!!))
            }

        })
    }
}
