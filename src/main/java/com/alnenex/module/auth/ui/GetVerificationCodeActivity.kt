/*
 * Runs a phone-verification step: the user requests a code for an 11-character number, then enters
 * it to continue to password setup. A request disables the get button, starts a 60-second
 * countdown, records the number and asks GetVerificationCodeVm for a code, whose LiveData result
 * is kept in mVerifyCode. Next proceeds only when the typed code and number match what was stored,
 * then writes the number into the routed data array and forwards it. initView must inject the
 * array and run observeData before any click can reach mVerifyVm.
 */
package com.alnenex.module.auth.ui

import android.arch.lifecycle.Observer
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.auth.R
import com.alnenex.module.auth.constant.RouterPath
import com.alnenex.module.auth.utils.navigateToSetPassword
import com.alnenex.module.auth.viewmodel.GetVerificationCodeVm

@Route(path = RouterPath.PAGE_GET_VERIFICATION_CODE)
class GetVerificationCodeActivity : BaseActivity(), View.OnClickListener {

    /**
     * Injected from the "data" extra; index 0 becomes the title and index 1 is overwritten with
     * the verified number, so it needs at least two entries.
     */
    @Autowired(name = "data")
    lateinit var mDataArray: Array<String>

    private lateinit var mVerifyVm: GetVerificationCodeVm
    /**
     * Last non-blank code delivered by the view model; null until a request succeeds.
     */
    private var mVerifyCode: String? = null
    /**
     * Number the last request was sent for, recorded before the reply arrives so doNext can reject
     * a changed number.
     */
    private var mVerifyPhoneNo: String? = null
    /**
     * Counts down 60000 ms in 1000 ms ticks; onTick shows whole seconds left, so 42900 ms
     * remaining gives "42s", and onFinish restores the label and re-enables the button.
     */
    private val mTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onFinish() {
            findViewById<Button>(R.id.btn_get).setText(R.string.hpauth_verify_btn_getCode)
            findViewById<Button>(R.id.btn_get).isEnabled = true
        }

        override fun onTick(millisUntilFinished: Long) {
            findViewById<Button>(R.id.btn_get).text = "${millisUntilFinished / 1000}s"
        }
    }

    override fun getLayoutId(): Int = R.layout.hpauth_activity_get_verification_code

    override fun initView() {
        RouterManager.inject(this)

        observeData()
        addListener()

        findViewById<Titlebar>(R.id.titlebar).setTitle(mDataArray[0])
    }

    private fun observeData() {
        mVerifyVm = createViewModel(GetVerificationCodeVm::class.java)
        mVerifyVm.verifyCode.observe(this, Observer {
            // A null or blank value is treated as a failed request.
            if (it.isNullOrBlank()) showToast(R.string.hpauth_verify_failed_getCode)
            else {
                showToast(R.string.hpauth_verify_success_getCode)
                mVerifyCode = it;
            }
        })
    }

    private fun addListener() {
        findViewById<Titlebar>(R.id.titlebar).setLeftClick(object : View.OnClickListener {
            override fun onClick(view: View) {
                navigateBack()
            }
        })
        findViewById<Button>(R.id.btn_get).setOnClickListener(this)
        findViewById<Button>(R.id.btn_next).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_get -> getVerificationCode(findViewById<EditText>(R.id.et_phoneNo).text.toString())

            R.id.btn_next -> doNext(
                findViewById<EditText>(R.id.et_phoneNo).text.toString(),
                findViewById<EditText>(R.id.et_code).text.toString()
            )

            else -> {
            }
        }
    }

    private fun getVerificationCode(phoneNo: String) {
        // Only length is checked, not digits: any 11-character string passes, while a 10-character
        // number is rejected.
        if (phoneNo.isBlank()) showToast(R.string.hpauth_login_empty_phoneNo)
        else if (phoneNo.length != 11) showToast(R.string.hpauth_login_error_phoneNo)
        else {
            // The button stays disabled until the timer's onFinish, blocking repeat requests for
            // 60 seconds.
            findViewById<Button>(R.id.btn_get).isEnabled = false
            mTimer.start();
            mVerifyPhoneNo = phoneNo
            mVerifyVm.getVerificationCode(phoneNo)
        }
    }

    private fun doNext(phoneNo: String, code: String) {
        if (phoneNo.isBlank()) showToast(R.string.hpauth_login_empty_phoneNo)
        else if (phoneNo.length != 11) showToast(R.string.hpauth_login_error_phoneNo)
        else if (code.isBlank()) showToast(R.string.hpauth_verify_empty_code)
        else {
            //用户点击验证码，返回的验证码和输入的一致，并且手机号是获取验证码时的号码
            if (mVerifyCode.isNullOrBlank() || code != mVerifyCode || phoneNo != mVerifyPhoneNo) showToast(R.string.hpauth_verify_error_code)
            else {
                // Writes into the injected array in place before passing it to the next screen.
                mDataArray[1] = phoneNo;
                navigateToSetPassword(mDataArray)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clear()
    }

    private fun clear() {
        // Cancelling stops pending ticks from updating views of a destroyed activity.
        mTimer.cancel()
    }
}
