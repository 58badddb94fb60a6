/*
 * Tests the phone sign-in pages against the stub server. Accounts are made directly through the
 * server's register call, and the verification code a page asks for is read from the server's own
 * store of sent codes. login() and getCode() type into a page, reset toasts and wait for the
 * outcome, so lastToast() refers to that attempt. next() carries a code page on to
 * SetPasswordActivity, which serves both registration and password reset.
 */
package com.alnenex.androidapp

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.module.auth.R
import com.alnenex.module.auth.dialog.SelectMachineDialog
import com.alnenex.module.auth.ui.GetVerificationCodeActivity
import com.alnenex.module.auth.ui.LoginActivity
import com.alnenex.module.auth.ui.PerfectInfoActivity
import com.alnenex.module.auth.ui.SetPasswordActivity
import com.alnenex.module.auth.utils.CacheUtils
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import stubserver.AppTestRunner
import java.math.BigInteger
import java.security.MessageDigest

/** Phone login, registration through the verification code, and password reset. */
class PhoneAuthTest : AppTest() {

    private fun str(id: Int) = app.getString(id)
    /**
     * Lowercase hex MD5 of the text. Signum 1 keeps the digest positive, and %032x pads it back to
     * 32 digits, since BigInteger drops leading zeros.
     */
    private fun md5(s: String) = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))

    /** Creates an account through the server's HTTP API. */
    private fun registerByApi(phone: String, password: String, machineId: String) {
        // The password is sent as its MD5; an empty machineId makes an account with no station.
        val body = """{"PhoneNo":"$phone","Password":"${md5(password)}","machineId":"$machineId","source":"2"}"""
        // The response is closed unread; only the account's existence matters.
        OkHttpClient().newCall(Request.Builder().url(AppTestRunner.server.url() + "APPUserRegister")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close()
    }

    /** The code the server sent to that phone (the user's SMS). */
    @Suppress("UNCHECKED_CAST")
    private fun smsCode(phone: String) = (AppTestRunner.server.javaClass.getDeclaredField("verifyCodes")
            .apply { isAccessible = true }.get(AppTestRunner.server) as Map<String, String>)[phone]!!

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.title() = findViewById<Titlebar>(R.id.titlebar).title

    private fun openLogin() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun login(page: LoginActivity, phone: String, password: String) {
        page.type(R.id.et_phoneNo, phone)
        page.type(R.id.et_password, password)
        ShadowToast.reset()
        page.tap(R.id.btn_login)
        // The attempt is over once a toast shows or the page closes, whichever the outcome brings.
        waitUntil { ShadowToast.shownToastCount() > 0 || page.isFinishing }
    }

    private fun getCode(page: GetVerificationCodeActivity, phone: String) {
        page.type(R.id.et_phoneNo, phone)
        ShadowToast.reset()
        page.tap(R.id.btn_get)
        // Returns only after the success toast, so the server holds a code for that phone.
        waitUntil { lastToast() == str(R.string.hpauth_verify_success_getCode) }
    }

    /** Enters the code the phone got and goes on to SetPasswordActivity. */
    private fun next(page: GetVerificationCodeActivity, phone: String): SetPasswordActivity {
        page.type(R.id.et_code, smsCode(phone))
        page.tap(R.id.btn_next)
        // A correct code closes the code page and starts the password page, which is then built.
        assertTrue(page.isFinishing)
        return open(nextStarted())
    }

    @Test
    fun loginShowsEachValidationMessageInOrder() {
        val page = openLogin()
        // Each case fixes the field the previous one got wrong, so each message shows the earlier
        // checks passed: an empty phone, a ten-digit phone, a blank password, then a
        // five-character one.
        for ((phone, pwd, msg) in listOf(
                Triple("", "", R.string.hpauth_login_empty_phoneNo),
                Triple("1380013800", "secret1", R.string.hpauth_login_error_phoneNo),
                Triple("13800138000", " ", R.string.hpauth_login_empty_password),
                Triple("13800138000", "12345", R.string.hpauth_login_error_password))) {
            login(page, phone, pwd)
            assertEquals(str(msg), lastToast())
        }
        // None of the refused attempts showed the loading dialog.
        assertNull(page.loading)
    }

    @Test
    fun phoneLoginCachesTheUserAndCloses() {
        registerByApi("13900000001", "goodpass", "SZ0001")
        val page = openLogin()
        login(page, "13900000001", "wrongpass")
        // showedToast rather than lastToast, so the check holds even if another toast follows the
        // failure toast.
        assertTrue(ShadowToast.showedToast(str(R.string.hpauth_login_failed)))
        assertFalse(page.isFinishing)
        // A failed login caches nothing.
        assertNull(CacheUtils.getUserInfo())

        login(page, "13900000001", "goodpass")
        assertEquals(str(R.string.hpauth_login_success), lastToast())
        assertTrue(page.isFinishing)
        val user = CacheUtils.getUserInfo()!!
        assertEquals("13900000001", user.phoneNo)
        assertEquals("SZ0001", user.machineId)
        assertTrue(!user.token.isNullOrBlank())
    }

    @Test
    fun accountWithoutStationOpensProfileCompletion() {
        registerByApi("13900000002", "goodpass", "")
        val page = openLogin()
        login(page, "13900000002", "goodpass")
        assertTrue(page.isFinishing)
        assertEquals(PerfectInfoActivity::class.java.name, nextStarted().component!!.className)
        // An empty station is cached as "0", and such an account is sent on to complete its
        // profile.
        assertEquals("0", CacheUtils.getUserInfo()!!.machineId)
    }

    @Test
    fun registerWithNearbyStationSignsInAndClosesLogin() {
        val login = openLogin()
        login.tap(R.id.tv_register)
        val codePage = open<GetVerificationCodeActivity>(nextStarted())
        assertEquals(str(R.string.hpauth_verify_title_register), codePage.title())
        getCode(codePage, "13900000003")
        val getButton = codePage.findViewById<Button>(R.id.btn_get)
        // After a code is sent, the button is disabled and counts down, its text ending in s.
        assertFalse(getButton.isEnabled)
        assertTrue(getButton.text.endsWith("s"))
        codePage.type(R.id.et_code, "wrong")
        codePage.tap(R.id.btn_next)
        assertEquals(str(R.string.hpauth_verify_error_code), lastToast())
        // A valid code typed with a different phone is refused too, because the code is checked
        // against the phone it was sent to.
        codePage.type(R.id.et_phoneNo, "13900000009")
        codePage.type(R.id.et_code, smsCode("13900000003"))
        ShadowToast.reset()
        codePage.tap(R.id.btn_next)
        assertEquals(str(R.string.hpauth_verify_error_code), lastToast())
        codePage.type(R.id.et_phoneNo, "13900000003")
        val page = next(codePage, "13900000003")

        // The station dialog lists stations near this fix.
        fixAt(22.54, 113.95)
        page.tap(R.id.tv_machine)
        page.tap(R.id.tv_machine)
        var dialog: SelectMachineDialog? = null
        waitUntil {
            page.supportFragmentManager.executePendingTransactions()
            dialog = page.supportFragmentManager.findFragmentByTag("SelectMachineDialog") as SelectMachineDialog?
            dialog?.dialog?.isShowing == true
        }
        val list = dialog!!.rv_machines
        // Measured and laid out by hand so the RecyclerView binds its rows; picking position 1
        // gives the SZ0002 station asserted below.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(3, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        page.type(R.id.et_pwd1, "newpass1")
        page.type(R.id.et_pwd2, "newpass1")
        page.type(R.id.et_email, "a@example.com")
        page.tap(R.id.btn_submit)
        // Submitting finishes both the password page and the login page behind it.
        waitUntil { page.isFinishing && login.isFinishing }
        val user = CacheUtils.getUserInfo()!!
        assertEquals("SZ0002", user.machineId)
        assertEquals("a@example.com", user.email)
        assertTrue(!user.token.isNullOrBlank())
        // A fresh login page accepts the new password.
        login(openLogin(), "13900000003", "newpass1")
        assertEquals(str(R.string.hpauth_login_success), lastToast())
    }

    @Test
    fun setPasswordRefusesUnequalPasswordsAndMissingStation() {
        // Opened directly: the data extra is the page's title and the phone, and the register
        // title makes this the registration form.
        val page = open<SetPasswordActivity>(android.content.Intent(app, SetPasswordActivity::class.java)
                .putExtra("data", arrayOf(str(R.string.hpauth_verify_title_register), "13900000004")))
        page.type(R.id.et_pwd1, "newpass1")
        page.type(R.id.et_pwd2, "newpass2")
        page.tap(R.id.btn_submit)
        assertEquals(str(R.string.hpauth_setPwd_pwds_not_equal), lastToast())
        page.type(R.id.et_pwd2, "newpass1")
        page.tap(R.id.btn_submit)
        // Matching passwords pass, but with no station chosen the form is still refused and the
        // page stays open.
        assertEquals("请选择离你最近的打印机", lastToast())
        assertFalse(page.isFinishing)
    }

    @Test
    fun forgotPasswordStoresTheNewPassword() {
        registerByApi("13900000005", "oldpass1", "SZ0001")
        val login = openLogin()
        login.tap(R.id.tv_forgetPwd)
        val codePage = open<GetVerificationCodeActivity>(nextStarted())
        assertEquals(str(R.string.hpauth_verify_title_forgetPwd), codePage.title())
        getCode(codePage, "13900000005")
        val page = next(codePage, "13900000005")
        // In reset mode the email and station fields are hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_email).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_machine).visibility)
        page.type(R.id.et_pwd1, "newpass1")
        page.type(R.id.et_pwd2, "newpass1")
        page.tap(R.id.btn_submit)
        waitUntil { page.isFinishing }
        assertEquals(str(R.string.hpauth_setPwd_modify_success), lastToast())

        // The original login page, still open, now accepts the new password.
        login(login, "13900000005", "newpass1")
        assertEquals(str(R.string.hpauth_login_success), lastToast())
        assertEquals("13900000005", CacheUtils.getUserInfo()!!.phoneNo)
    }
}
