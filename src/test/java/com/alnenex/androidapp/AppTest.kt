package com.alnenex.androidapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import indi.liyi.bullet.utils.util.SPUtil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.AppTestRunner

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

    /**
     * ARouter, EventBus and SPUtil keep their state in statics across the tests of one sandbox. The app's
     * end (onTerminate) lets ARouter start again, on the next test's Application, but keeps its
     * route tables, which would then hold every interceptor twice: they are emptied here.
     */
    @After
    fun resetStatics() {
        for (field in Class.forName("com.alibaba.android.arouter.core.Warehouse").declaredFields) {
            field.isAccessible = true
            (field.get(null) as? MutableMap<*, *>)?.clear() ?: (field.get(null) as? MutableList<*>)?.clear()
        }
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        SPUtil::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }
}
