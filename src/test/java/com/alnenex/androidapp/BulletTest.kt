/*
 * Checks calls of the bundled bullet library one at a time: pin lifecycle order, download
 * progress, an upload body written twice, the base-URL interceptor, BaseXAdapter view reuse, the
 * shared thread pool and StringUtil. Network cases use the test server, and singletons are emptied
 * by the test that fills them.
 */
package com.alnenex.androidapp

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import indi.liyi.bullet.retrofit.CallServer
import indi.liyi.bullet.retrofit.exception.HttpFailure
import indi.liyi.bullet.retrofit.interceptor.BaseUrlInterceptor
import indi.liyi.bullet.retrofit.listener.HttpResponseListener
import indi.liyi.bullet.retrofit.listener.OnProgressListener
import indi.liyi.bullet.retrofit.request.ProgressRequestBody
import indi.liyi.bullet.retrofit.response.HttpDownloadResponse
import indi.liyi.bullet.ui.adapter.BaseXAdapter
import indi.liyi.bullet.ui.adapter.BaseXHolder
import indi.liyi.bullet.utils.util.StringUtil
import indi.liyi.bullet.utils.util.ThreadPoolProxy
import indi.liyi.bullet.utils.util.pinlifecycle.PinLifeCycle
import indi.liyi.bullet.utils.util.pinlifecycle.PinLifeCycleManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Okio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.http.GET
import retrofit2.http.Url
import stubserver.AppTestRunner
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/** The calls of indi.liyi.bullet, the utility library the app carries. */
class BulletTest : AppTest() {

    interface Download {
        @GET
        fun get(@Url url: String): Observable<ResponseBody>
    }

    @Test
    fun pinLifeCyclesStartByPriorityAndAllStopOnClear() {
        val calls = mutableListOf<String>()
        fun part(name: String, priority: Int) = object : PinLifeCycle(app) {
            override fun getPriority() = priority
            override fun onCreate() { calls += "create $name" }
            override fun onTerminate() { calls += "stop $name" }
        }
        // Clears whatever an earlier test left in the static manager before counting calls.
        PinLifeCycleManager.clear()
        val low = part("low", 1)
        PinLifeCycleManager.register(low)
        PinLifeCycleManager.register(part("high", 5))
        // Registering low twice still yields one create and one stop for it. execute runs priority
        // 5 before 1, and clear stops them in that same order.
        PinLifeCycleManager.register(low)
        PinLifeCycleManager.execute()
        PinLifeCycleManager.clear()
        assertEquals(listOf("create high", "create low", "stop high", "stop low"), calls)
    }

    @Test
    fun downloadReportsProgressToTheEnd() {
        var progress = 0f
        var body: String? = null
        // Work runs on io and callbacks on the main looper, which waitUntil keeps idling until
        // both the body and a progress of 1 arrive.
        CallServer.getInstance().createService(Download::class.java).get("APPGetBannerList")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(HttpDownloadResponse(object : HttpResponseListener<ResponseBody> {
                    override fun onSuccess(tag: Any?, obj: ResponseBody) { body = obj.string() }
                    override fun onFailure(tag: Any?, failure: HttpFailure?) { body = failure?.message }
                }, "APPGetBannerList", OnProgressListener { p, _, _ -> progress = p }))
        waitUntil { body != null && progress == 1f }
        assertTrue(body!!.contains("slide"))
        // CallServer is a singleton, so its progress listeners are dropped for later tests.
        CallServer.getInstance().downloadProgressListenerSite.clear()
    }

    @Test
    fun uploadBodyIsWrittenWholeOnARetry() {
        // Writing the same body twice must give the full bytes both times, as a retried request
        // would.
        val body = ProgressRequestBody(RequestBody.create(null, "abc"), OnProgressListener { _, _, _ -> })
        repeat(2) {
            val out = ByteArrayOutputStream()
            Okio.buffer(Okio.sink(out)).use { body.writeTo(it) }
            assertEquals("abc", out.toString())
        }
    }

    @Test
    fun hostHeaderSwitchesTheServer() {
        // The header value stub maps to the server. The .invalid host succeeds only once
        // rewritten, and an unknown key leaves the URL, already the server's, as given.
        val client = OkHttpClient.Builder()
                .addInterceptor(BaseUrlInterceptor("Host-Name", mapOf("stub" to AppTestRunner.server.url()))).build()
        val request = Request.Builder().url("http://print.invalid/APPGetBannerList").header("Host-Name", "stub").build()
        assertTrue(client.newCall(request).execute().body()!!.string().contains("slide"))
        val unknown = Request.Builder().url(AppTestRunner.server.url() + "APPGetBannerList").header("Host-Name", "other").build()
        assertTrue(client.newCall(unknown).execute().body()!!.string().contains("slide"))
    }

    @Test
    fun adapterKeepsItsHolderOnARecycledView() {
        var created = 0
        val adapter = object : BaseXAdapter<BaseXHolder>() {
            override fun getItemCount() = 2
            override fun getItem(position: Int) = position
            override fun getItemId(position: Int) = position.toLong()
            override fun onBindViewHolder(holder: BaseXHolder, position: Int) { holder.convertView.tag = holder }
            // Passing the first view back as convertView for position 1 must return that same view
            // with no second holder, so created stays 1.
            override fun onCreateViewHolder(parent: ViewGroup, layoutId: Int) = BaseXHolder(View(app)).also { created++ }
        }
        val parent = FrameLayout(app)
        val view = adapter.getView(0, null, parent)
        assertTrue(adapter.getView(1, view, parent) === view)
        assertEquals(1, created)
    }

    @Test
    fun threadPoolRunsTasksUntilClosed() {
        val pool = ThreadPoolProxy.getInstance()
        // A submitted task answers within five seconds, and execute(null) must leave the pool
        // open.
        assertEquals("done", pool.threadPoolExecutor.submit<String> { "done" }.get(5, TimeUnit.SECONDS))
        pool.execute(null)
        assertTrue(!pool.isClosed)
    }

    @Test
    fun stringCutsRemovesAndReplaces() {
        // cut with one index drops that many leading chars, and with end before start it gives
        // null. In these examples remove and replace act on indexes 1 to 2, the bc of abcdef.
        assertEquals("cdef", StringUtil.cut("abcdef", 2))
        assertEquals(null, StringUtil.cut("abcdef", 1, 0))
        assertEquals("adef", StringUtil.remove("abcdef", 1, 2))
        assertEquals("aXYdef", StringUtil.replace("abcdef", 1, 2, "XY"))
        for (bad in listOf({ StringUtil.remove("abc", 3, 1) }, { StringUtil.replace("abc", 1, 5, "x") })) {
            // Each call must throw StringIndexOutOfBoundsException. If it returns, the
            // AssertionError is not caught and fails the test.
            try { bad(); throw AssertionError("no exception") } catch (e: StringIndexOutOfBoundsException) { }
        }
    }
}
