/*
 * Login screen that checks a phone number and password and passes them to LoginVm, or runs WeChat
 * authorization through ThirdLoginHelper and passes the returned profile to the same view model.
 * Results come back through two LiveData streams. loginState leads to the profile-completion page,
 * back navigation or a failure toast, and isNeedBind opens the WeChat binding page with the stored
 * profile. An EventBus subscription, registered in initView and removed in onDestroy, lets other
 * pages close this screen or switch it into a mode where the entered credentials bind a WeChat
 * account instead of signing in.
 */
package com.alnenex.module.auth.ui

import android.arch.lifecycle.Observer
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.lib.thirdparty.bean.WxInfoBean
import com.alnenex.lib.thirdparty.login.ThirdLoginHelper
import com.alnenex.lib.thirdparty.share.ShareHelper
import com.alnenex.module.auth.R
import com.alnenex.module.auth.constant.EventIndex
import com.alnenex.module.auth.constant.RouterPath
import com.alnenex.module.auth.utils.CacheUtils
import com.alnenex.module.auth.utils.navigateToBindWx
import com.alnenex.module.auth.utils.navigateToPerfectInfo
import com.alnenex.module.auth.utils.navigateToProtocol
import com.alnenex.module.auth.utils.navigateToVerify
import com.alnenex.module.auth.viewmodel.LoginVm
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

import indi.liyi.bullet.utils.util.Event
import indi.liyi.bullet.utils.util.EventBusUtil
import indi.liyi.bullet.utils.util.GsonUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = RouterPath.PAGE_LOGIN)
class LoginActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mLoginVm: LoginVm
    /**
     * Set only by the bind-WeChat event. While it is non-null, the login button calls bindWx with
     * data[2] instead of loginByAccount.
     */
    private var mMsgEvent: Event<Array<String>>? = null
    /**
     * Profile from the last WeChat authorization. The isNeedBind observer dereferences it, so that
     * observer relies on loginByWx having filled it first.
     */
    private var mWxInfo: WxInfoBean? = null

    override fun getLayoutId() = R.layout.hpauth_activity_login

    override fun initView() {
        // Registering here lets events reach this page while it is alive; clear() unregisters it
        // when the page is destroyed.
        EventBusUtil.register(this)

        observeData()
        addListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: Event<Array<String>>) {
        // A registration success elsewhere closes this page, so the user does not come back to a
        // login form.
        if (event.index == EventIndex.EVENT_FROM_REGISTER_SUCCESS_TO_LOGIN) {
            finish()
        } else if (event.index == EventIndex.EVENT_FROM_BINDWX_TO_LOGIN) {
            // Page is reused for binding WeChat: keep the event and hide unrelated entries
            mMsgEvent = event
            // data[0] becomes the title, and data[2] is read later in login(), so this event must
            // carry at least three entries.
            findViewById<Titlebar>(R.id.titlebar).setTitle(event.data[0])
            findViewById<TextView>(R.id.tv_forgetPwd).visibility = View.GONE
            findViewById<TextView>(R.id.tv_register).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_wx).visibility = View.GONE
        }
    }

    private fun observeData() {
        mLoginVm = createViewModel(LoginVm::class.java)
        mLoginVm.loginState.observe(this, Observer {
            closeLoading()

            // Comparing with true sends both false and null to the failure toast.
            if (it == true) {
                // After a successful login the cached user info is asserted non-null. A machineId
                // of "0" sends the user to complete their profile and finishes this page so Back
                // does not return to it.
                val userInfo = CacheUtils.getUserInfo()!!
                if (userInfo.machineId == "0") {
                    this@LoginActivity.navigateToPerfectInfo()
                    finish()
                } else {
                    showToast(R.string.hpauth_login_success)
                    navigateBack()
                }
            } else {
                showToast(R.string.hpauth_login_failed)
            }
        })

        mLoginVm.isNeedBind.observe(this, Observer {
            closeLoading()

            if (it == true) {
                // Passes the unionid, avatar and nickname of the stored profile to the binding
                // page.
                navigateToBindWx(mWxInfo!!.unionid, mWxInfo!!.avatar, mWxInfo!!.nickname)
            }
        })
    }

    private fun addListener() {
        findViewById<Titlebar>(R.id.titlebar).setLeftClick({
            navigateBack()
        })

        findViewById<TextView>(R.id.tv_forgetPwd).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_register).setOnClickListener(this)
        findViewById<Button>(R.id.btn_login).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_protocol).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_wx).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_forgetPwd -> navigateToVerify(false)
            R.id.tv_register -> navigateToVerify(true)
            R.id.btn_login -> {
                val phoneNo = findViewById<EditText>(R.id.et_phoneNo).text.toString()
                val password = findViewById<EditText>(R.id.et_password).text.toString()

                login(phoneNo, password)
            }
            R.id.tv_protocol -> navigateToProtocol()
            R.id.iv_wx -> loginByWx()
        }
    }

    private fun login(phoneNo: String, password: String) {
        // Checks run in order and the first failure shows its toast and stops. For example,
        // "1380013800" is 10 characters and fails the length check, and a 21-character password
        // fails the 6 to 20 range.
        if (phoneNo.isBlank()) {
            showToast(R.string.hpauth_login_empty_phoneNo)
            return
        }

        if (phoneNo.length != 11) {
            showToast(R.string.hpauth_login_error_phoneNo)
            return
        }

        if (password.isBlank()) {
            showToast(R.string.hpauth_login_empty_password)
            return
        }

        if (password.length < 6 || password.length > 20) {
            showToast(R.string.hpauth_login_error_password)
            return
        }

        showLoading()
        // In bind mode the credentials are sent together with the WeChat identifier that came with
        // the event.
        if (mMsgEvent != null) {
            mLoginVm.bindWx(mMsgEvent!!.data[2], phoneNo, password)
        } else {
            mLoginVm.loginByAccount(phoneNo, password)
        }
    }

    private fun loginByWx() {
        showLoading()
        ThirdLoginHelper.auth(this, object : UMAuthListener{
            override fun onComplete(platform: SHARE_MEDIA?, p1: Int, data: MutableMap<String, String>?) {
                if (platform == SHARE_MEDIA.WEIXIN && data != null) {
                    // The SDK result map is serialized to JSON and parsed back so its keys fill
                    // the WxInfoBean fields.
                    mWxInfo = GsonUtil.stringToBean(GsonUtil.objToString(data), WxInfoBean::class.java)
                    if (mWxInfo != null) {
                        mLoginVm.loginByWx(mWxInfo!!.unionid, mWxInfo!!.nickname, mWxInfo!!.sex, mWxInfo!!.avatar)
                    }
                }
            }

            override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                // Error and cancel end the flow without a request, so only the loading indicator
                // is closed.
                closeLoading()
            }

            override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                closeLoading()
            }

            override fun onStart(p0: SHARE_MEDIA?) {

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the third-party SDK so it can deliver the authorization callback
        // above.
        ShareHelper.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()

        clear()
    }

    private fun clear() {
        closeLoading()
        EventBusUtil.unregister(this)
    }
}
