package com.alnenex.androidapp

import android.app.Activity
import android.content.Intent
import android.Manifest
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alnenex.module.auth.R
import com.alnenex.module.auth.ui.LoginActivity
import com.amap.api.services.core.SharedGeocoder
import com.google.gson.Gson
import indi.liyi.bullet.utils.util.encrypt.Md5Util
import indi.liyi.bullet.utils.util.SPUtil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.AppTestRunner
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/** Base of the app's tests: the app's own Application, the server replacement, and page helpers. */
@RunWith(AppTestRunner::class)
abstract class AppTest {

    val app get() = RuntimeEnvironment.getApplication()

    /** Idles the main looper until [done] holds, while background calls go on. */
    fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Waits for the next page the app starts and returns its intent. */
    fun nextStarted(): Intent {
        var next: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Starts the page that [intent] names, as Android would after the app asked for it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T =
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Calls the server replacement over HTTP: GET, or POST of [json]. */
    fun http(path: String, json: String? = null): String =
            (URL(AppTestRunner.server.url() + path).openConnection() as HttpURLConnection).run {
                if (json != null) {
                    doOutput = true
                    setRequestProperty("Content-Type", "application/json")
                    outputStream.use { it.write(json.toByteArray()) }
                }
                inputStream.use { String(it.readBytes()) }
            }

    /**
     * Signs in on the app's login page: with a new account registered over the server's HTTP API, or
     * the data file's [phone]; its toasts are then cleared. Returns the phone.
     */
    fun signIn(email: String? = null, phone: String = "139" + (10000000..99999999).random()): String {
        http("APPUserRegister", Gson().toJson(mapOf("PhoneNo" to phone, "Password" to Md5Util.encrypt("secret1"),
                "machineId" to "SZ0001", "emailAddress" to email)))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_phoneNo).setText(phone)
        login.findViewById<EditText>(R.id.et_password).setText("secret1")
        login.findViewById<View>(R.id.btn_login).performClick()
        waitUntil { login.isFinishing }
        ShadowToast.reset()
        return phone
    }

    /** Grants location, gives Android a GPS fix and the Geocoder the fix's address in [city]. */
    fun fixAt(lat: Double, lng: Double, city: String = "深圳市") {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        shadowOf(SharedGeocoder.of(app)).setFromLocation(listOf(Address(Locale.CHINA).apply {
            latitude = lat; longitude = lng; locality = city; setAddressLine(0, "福田区福中三路")
        }))
    }

    /** The texts of the visible views under [v], in layout order, blank ones left out. */
    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * ARouter, EventBus and SPUtil keep their state in statics across the tests of one sandbox. The app's
     * end (onTerminate) lets ARouter start again, on the next test's Application, but keeps its
     * route tables, which would then hold every interceptor twice: they are emptied here. Its flag
     * that the interceptors are loaded is cleared too, so a navigation waits for the next load.
     */
    @After
    fun resetStatics() {
        for (field in Class.forName("com.alibaba.android.arouter.core.Warehouse").declaredFields) {
            field.isAccessible = true
            (field.get(null) as? MutableMap<*, *>)?.clear() ?: (field.get(null) as? MutableList<*>)?.clear()
        }
        Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl").getDeclaredField("interceptorHasInit")
                .apply { isAccessible = true }.setBoolean(null, false)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        SPUtil::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }
}
