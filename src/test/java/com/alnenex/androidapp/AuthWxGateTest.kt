/*
 * Drives the app's sign-in flows against the test server: WeChat sign-in for bound and unknown
 * profiles, binding or registering from the bind page, station choice in profile completion, the
 * router's login gate, and the AuthService and GetPrinterService providers. Helpers post JSON
 * straight to the server to register accounts and read back its state. A WeChat profile is handed
 * over as umeng.wx system properties. Pages are opened from the intents the app starts, so each
 * step waits for that start first.
 */
package com.alnenex.androidapp

import android.Manifest
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.pm.PackageManager
import android.location.*
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.router.RouterManager
import com.alnenex.lib.router.navigate
import com.alnenex.module.auth.R
import com.alnenex.module.auth._exports.provider.IAuthService
import com.alnenex.module.auth.dialog.SelectMachineDialog
import com.alnenex.module.auth.ui.*
import com.alnenex.module.auth.viewmodel.GetVerificationCodeVm
import com.alnenex.module.map._exports.entity.PrinterListBean
import com.alnenex.module.map._exports.provider.IGetPrinterService
import com.alnenex.module.mine.ui.*
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import indi.liyi.bullet.retrofit.exception.HttpFailure
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.AppTestRunner
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/** WeChat sign-in, profile completion, the login interceptor, AuthService and GetPrinterService. */
class AuthWxGateTest : AppTest() {

    private val pwd = "secret1"
    /**
     * The number is below 2^40. JUnit builds one instance per test, so the server knows a test's
     * unionid only if that test registers it.
     */
    private val unionid = "wx" + Random.nextLong(1L shl 40)
    private val avatar = AppTestRunner.server.url() + "files/wx_avatar.png"
    private val auth get() = RouterManager.accessToService(IAuthService::class.java)

    /**
     * System properties last for the whole JVM, so a profile left set would carry into later
     * tests.
     */
    @After
    fun clearWxProfile() = listOf("unionid", "name", "gender", "iconurl").forEach { System.clearProperty("umeng.wx.$it") }

    /**
     * Always a POST, unlike AppTest.http. Gson leaves null map values out by default, so register
     * without a unionid sends no UnionId field.
     */
    private fun api(path: String, vararg fields: Pair<String, String?>): JsonObject =
            (URL(AppTestRunner.server.url() + path).openConnection() as HttpURLConnection).run {
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                outputStream.use { it.write(Gson().toJson(mapOf(*fields)).toByteArray()) }
                JsonParser.parseString(inputStream.reader().readText()).asJsonObject
            }

    /**
     * Lowercase hex MD5 padded to 32 digits. BigInteger(1, ...) drops a leading zero, so a digest
     * starting 0x0a prints 31 digits until %032x pads it.
     */
    private fun register(phone: String, machineId: String = "SZ0001", unionid: String? = null) = api("APPUserRegister",
            "PhoneNo" to phone, "machineId" to machineId, "UnionId" to unionid,
            "Password" to String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(pwd.toByteArray()))))

    /**
     * Asks the server how this test's unionid signs in, so a binding made through the UI can be
     * checked.
     */
    private fun wxStatus() = api("APPUserLoginByWechat", "unionid" to unionid)["Auth_status"].asString
    private fun nextPage() = nextStarted().component!!.className
    private fun openLogin() = open<LoginActivity>(Intent(app, LoginActivity::class.java))
    private fun <T : View> FragmentActivity.v(id: Int) = findViewById<T>(id)
    private fun FragmentActivity.tap(id: Int) = v<View>(id).performClick()
    private fun FragmentActivity.type(id: Int, text: String?) = v<EditText>(id).setText(text)

    /**
     * If the login fails, the page stays open and waitUntil throws after its timeout.
     */
    private fun typeLogin(page: LoginActivity, phone: String) {
        page.type(R.id.et_phoneNo, phone)
        page.type(R.id.et_password, pwd)
        page.tap(R.id.btn_login)
        waitUntil { page.isFinishing }
    }

    /**
     * 139 plus eight digits from 10000000 to 99999998, eleven in all, e.g. 13912345678.
     */
    private fun newPhone() = "139${Random.nextInt(10000000, 99999999)}"

    private fun signInAt(machineId: String = "SZ0001") = newPhone().also {
        register(it, machineId)
        typeLogin(openLogin(), it)
    }

    /** Waits until the station picker shows on [page], and returns it. */
    private fun shownPicker(page: FragmentActivity): SelectMachineDialog {
        // The picker is found by its class's simple name as tag, and looked up again after the
        // wait.
        val tag = SelectMachineDialog::class.java.simpleName
        waitUntil { (page.supportFragmentManager.findFragmentByTag(tag) as SelectMachineDialog?)?.dialog?.isShowing == true }
        return page.supportFragmentManager.findFragmentByTag(tag) as SelectMachineDialog
    }

    private fun pickFirstStation(page: FragmentActivity) {
        // Holder 0 exists only once the list is laid out, else !! throws. Idling then runs what
        // the click queued.
        shownPicker(page).rv_machines.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun wxProfile() = mapOf("unionid" to unionid, "name" to "小明", "gender" to "1", "iconurl" to avatar)
            .forEach { (k, v) -> System.setProperty("umeng.wx.$k", v) }

    /** The WeChat icon on a new login page, for a profile no account holds: the bind page opens. */
    private fun wxToBindPage(): Pair<LoginActivity, BindWxActivity> {
        wxProfile()
        val login = openLogin()
        login.tap(R.id.iv_wx)
        val next = nextStarted()
        // Index 3 of the wxInfo array must be the avatar URL the profile set as iconurl.
        assertEquals(avatar, (next.getSerializableExtra("wxInfo") as Array<*>)[3])
        val bind = open<BindWxActivity>(next)
        assertEquals("小明", bind.v<TextView>(R.id.tv_nickname).text.toString())
        assertFalse(login.loading.isAdded)
        return login to bind
    }

    @Test
    fun wxSignInOfABoundProfileSignsIn() {
        val phone = newPhone()
        // Registering with UnionId binds the profile first, so the WeChat tap signs straight in.
        register(phone, unionid = unionid)
        wxProfile()
        val login = openLogin()
        login.tap(R.id.iv_wx)
        waitUntil { login.isFinishing }
        assertEquals(app.getString(R.string.hpauth_login_success), lastToast())
        assertEquals(phone, auth.getUserInfo()!!.phoneNo)
    }

    @Test
    fun unknownProfileBindsToTheAccountSignedInOnTheLoginPage() {
        val phone = newPhone()
        register(phone)
        val (login, bind) = wxToBindPage()
        // Picking an existing account closes the bind page and puts the login page in bind mode:
        // it gets the bind title, and the forgot-password, register and WeChat entries are hidden.
        bind.tap(R.id.btn_hasAccount)
        assertTrue(bind.isFinishing)
        assertEquals(app.getString(R.string.hpauth_bindWx_title), login.v<Titlebar>(R.id.titlebar).title)
        for (id in listOf(R.id.tv_forgetPwd, R.id.tv_register, R.id.ll_wx)) assertEquals(View.GONE, login.v<View>(id).visibility)
        typeLogin(login, phone)
        assertEquals(phone, auth.getUserInfo()!!.phoneNo)
        // Signing in there binds the profile, as the server's status for it shows.
        assertEquals("login_ok", wxStatus())
    }

    @Test
    fun unknownProfileRegistersThroughTheCodePage() {
        val phone = newPhone()
        val (login, bind) = wxToBindPage()
        bind.tap(R.id.btn_register)
        val verify = open<GetVerificationCodeActivity>(nextStarted())
        verify.type(R.id.et_phoneNo, phone)
        verify.tap(R.id.btn_get)
        // The code arrives in the ViewModel's LiveData only after the request returns, hence the
        // wait.
        val code = ViewModelProviders.of(verify).get(GetVerificationCodeVm::class.java).verifyCode
        waitUntil { code.value != null }
        verify.type(R.id.et_code, code.value)
        verify.tap(R.id.btn_next)

        val page = open<SetPasswordActivity>(nextStarted())
        assertEquals(app.getString(R.string.hpauth_bindWx_title), page.v<Titlebar>(R.id.titlebar).title)
        // A fix near station SZ0001, which the first picker row must hold, as the saved user
        // shows.
        fixAt(22.54, 113.95)
        page.tap(R.id.tv_machine)
        page.tap(R.id.tv_machine)
        pickFirstStation(page)
        page.type(R.id.et_pwd1, pwd)
        page.type(R.id.et_pwd2, pwd)
        page.tap(R.id.btn_submit)
        waitUntil { page.isFinishing }
        val user = auth.getUserInfo()!!
        assertEquals(listOf(phone, "小明", avatar, "SZ0001"), listOf(user.phoneNo, user.nickname, user.avatar, user.machineId))
        assertTrue(login.isFinishing)
        assertEquals("login_ok", wxStatus())
    }

    @Test
    fun wxSignInErrorClosesTheLoading() {
        val login = openLogin()
        login.tap(R.id.iv_wx)
        // Applies the loading fragment's pending add now, so it can be seen before the error is
        // handled.
        login.supportFragmentManager.executePendingTransactions()
        assertTrue(login.loading.isAdded)
        // With no profile properties set, idling delivers the WeChat error: the loading must go,
        // the page must stay open, and nobody may be signed in.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(login.loading.isAdded || login.isFinishing || auth.isLogin())
    }

    @Test
    fun profileCompletionBindsThePickedStation() {
        signInAt("")
        val controller = Robolectric.buildActivity(PerfectInfoActivity::class.java, nextStarted()).setup()
        val first = controller.get()
        first.tap(R.id.btn_complete)
        assertEquals("请选择离你最近的打印机", lastToast())
        first.tap(R.id.tv_machine)
        // The tap asks for location. The test sets a fix and then answers that very request by
        // granting each permission it named.
        val asked = shadowOf(first).lastRequestedPermission
        fixAt(22.54, 113.95)
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        shownPicker(first)
        // Recreating the page checks that the open picker survives and hands its choice to the new
        // instance.
        val page = controller.recreate().get()
        pickFirstStation(page)
        assertTrue(page.v<TextView>(R.id.tv_machine).text.contains("南山区科技园"))
        page.tap(R.id.btn_complete)
        waitUntil { page.isFinishing }
        assertEquals("绑定机器成功", lastToast())
        assertEquals("SZ0001", api("APPGetUserInfo", "auth_token" to auth.getToken())["MachineId"].asString)
    }

    @Test
    fun loginGateLeadsToLoginWhenSignedOutAndToThePageWhenSignedIn() {
        // Signed out, both navigateTo and build().navigate of gated pages end on login, while
        // ProtocolActivity opens without sign-in.
        RouterManager.navigateTo(app, "/alnenex_mine/page/MyProfileActivity")
        assertEquals(LoginActivity::class.java.name, nextPage())
        RouterManager.build("/alnenex_mine/page/UserInfoActivity").navigate(app)
        assertEquals(LoginActivity::class.java.name, nextPage())
        RouterManager.build("/alnenex_mine/page/ProtocolActivity").navigate(app)
        assertEquals(ProtocolActivity::class.java.name, nextPage())

        signInAt()
        RouterManager.navigateTo(app, "/alnenex_mine/page/MyProfileActivity")
        assertEquals(MyProfileActivity::class.java.name, nextPage())
        RouterManager.build("/alnenex_mine/page/UserInfoActivity").navigate(app)
        assertEquals(UserInfoActivity::class.java.name, nextPage())
    }

    @Test
    fun authServiceAnswersFromTheCacheUntilCleared() {
        assertFalse(auth.isLogin())
        val phone = signInAt()
        assertTrue(auth.isLogin())
        assertEquals(phone, auth.getUserInfo()!!.phoneNo)
        assertEquals(phone, api("APPGetUserInfo", "auth_token" to auth.getToken())["PhoneNo"].asString)
        // A saved copy with an empty token counts as signed out, and getToken then answers null.
        auth.saveUserInfo(auth.getUserInfo()!!.copy(token = ""))
        assertFalse(auth.isLogin())
        assertNull(auth.getToken())
        auth.clearUserInfo()
        assertNull(auth.getUserInfo())
    }

    @Test
    fun printerServiceFailsWithoutAFixAndAnswersTheStationsOfTheFixCity() {
        // Each callback adds one entry: the machine ids on success, or tag and failure on failure.
        val results = mutableListOf<Any?>()
        val callback = object : ApiCallback<PrinterListBean> {
            override fun onSuccess(tag: Any?, data: PrinterListBean) { results.add(data.printerList.map { it.machineId }) }
            override fun onFailure(tag: Any?, failure: HttpFailure?) { results.add(listOf(tag, failure)) }
        }
        val service = RouterManager.accessToService(IGetPrinterService::class.java)
        // Location is granted but no fix exists, so the first call fails with tag -1 and no
        // failure object, and toasts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        service.getPrinterList(callback)
        waitUntil { results.isNotEmpty() }
        assertEquals(listOf(-1, null), results.removeAt(0))
        assertEquals("\u5b9a\u4f4d\u5931\u8d25", lastToast())
        // Three more seconds of the main looper must deliver nothing further for that call.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(results.isEmpty())
        // With a fix in the city given to fixAt, the list holds exactly GZ0001 and GZ0002.
        fixAt(23.1, 113.3, "广州市")
        service.getPrinterList(callback)
        waitUntil { results.isNotEmpty() }
        assertEquals(listOf("GZ0001", "GZ0002"), results.single())
    }
}
