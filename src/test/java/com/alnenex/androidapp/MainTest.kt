/*
 * Drives the home page under Robolectric against the stub server. Banners fetched from the server
 * must load their images and open their links. The entry tiles must route to their pages, with
 * three of them sent to login until the user signs in. A PDF shared into the app must go through
 * the upload dialog to the pending list, and a refused storage permission must give the right
 * hint. Back must exit only on a second press within two seconds. Each test builds a fresh
 * MainActivity with main(), optionally from a shared-file intent made by shared(), and reads what
 * the page started through nextStarted().
 */
package com.alnenex.androidapp

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.support.v4.view.ViewPager
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.alnenex.module.auth.ui.LoginActivity
import com.alnenex.module.idcard.ui.IdCardActivity
import com.alnenex.module.main.R
import com.alnenex.module.main.dialog.UploadFileDialog
import com.alnenex.module.main.ui.MainActivity
import com.alnenex.module.map.ui.MapActivity
import com.alnenex.module.mine.ui.MyProfileActivity
import com.alnenex.module.printtask.ui.FileListActivity
import com.alnenex.module.printtask.ui.WebActivity
import com.alnenex.module.uploadfile.ui.UploadFileActivity
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.google.gson.JsonParser
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import java.security.Permission

class MainTest : AppTest() {

    /**
     * setup() runs the page through create, start and resume, so its views and first server calls
     * are in place before any check. The default intent is a plain launch with no shared file.
     */
    private fun main(intent: Intent = Intent(app, MainActivity::class.java)) =
            Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /**
     * Builds the intent another app would send to view a PDF, aimed explicitly at MainActivity so
     * Robolectric can build the page from it. The file name in the URI is what the upload dialog
     * must show.
     */
    private fun shared(file: File) =
            Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf").setClass(app, MainActivity::class.java)

    @Test
    fun bannersFromTheServerOpenTheirLinks() {
        // The expected banners come from the same server endpoint the page calls, so the test
        // holds whatever list the server returns rather than fixed values.
        val banners = JsonParser.parseString(http("APPGetBannerList")).asJsonObject["data"].asJsonArray.map { it.asJsonObject }
        val pager = (main().get().findViewById<Banner>(R.id.banner)).getChildAt(0) as ViewPager
        // The pager fills asynchronously; waiting for one child per banner lets child i be read as
        // banner i below.
        waitUntil { pager.childCount == banners.size }
        for ((i, banner) in banners.withIndex()) {
            // BannerLoader asks Glide for the image at the slide's path.
            val request = DrawableImageViewTarget(pager.getChildAt(i) as ImageView).request!!
            // The request's private 'full' field and then its 'model' field are read by reflection
            // to get the string the image was asked for. Only the URL path is compared, so
            // whatever host is prefixed to the slide path does not matter.
            val full = request.javaClass.getDeclaredField("full").apply { isAccessible = true }.get(request)
            val model = full.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(full) as String
            assertEquals(banner["slide"].asString, URL(model).path)
        }

        // Clicking the second slide must start WebActivity with that banner's link as its url
        // extra; the started page is then built to check that its WebView really loaded that link.
        pager.getChildAt(1).performClick()
        val link = banners[1]["link"].asString
        val web = open<WebActivity>(nextStarted().also { assertEquals(link, it.getStringExtra("url")) })
        assertEquals(link, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Opened from a banner, the web page hides its guide and location buttons, which the print
        // guide in PrintTaskTest shows and uses.
        assertEquals(View.GONE, web.findViewById<View>(R.id.iv_guide).visibility)
        assertEquals(View.GONE, web.findViewById<View>(R.id.iv_location).visibility)
    }

    @Test
    fun entriesOpenTheirPagesAndLoginGuardsThree() {
        val page = main().get()
        fun tap(id: Int): String {
            // Cleared before each tap so nextStarted() returns the page this tap started, not one
            // left over from an earlier tap.
            shadowOf(app).clearNextStartedActivities()
            page.findViewById<View>(id).performClick()
            return nextStarted().component!!.className
        }
        // These three entries need a signed-in user; settings and the map open directly either
        // way.
        val gated = mapOf(R.id.ll_upload to UploadFileActivity::class.java, R.id.ll_print to FileListActivity::class.java,
                R.id.ll_idcard to IdCardActivity::class.java)
        assertEquals(MyProfileActivity::class.java.name, tap(R.id.iv_setting))
        assertEquals(MapActivity::class.java.name, tap(R.id.ll_map))
        // Signed out, each gated entry opens LoginActivity instead of its target.
        for (id in gated.keys) assertEquals(LoginActivity::class.java.name, tap(id))

        signIn()
        assertEquals(MyProfileActivity::class.java.name, tap(R.id.iv_setting))
        // After signIn() the same taps reach their own pages.
        for ((id, target) in gated) assertEquals(target.name, tap(id))
    }

    @Test
    fun sharedFileUploadsAndOpensThePendingList() {
        signIn()
        // Granting storage up front lets the shared-file flow go straight to the upload dialog
        // with no permission request.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // A tiny but well-formed PDF body in the app's files dir; its name is what the dialog and
        // later the list must show.
        val file = File(app.filesDir, "report.pdf").apply { writeText("%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF") }
        val page = main(shared(file)).get()
        // The dialog is added by a fragment transaction during setup; executing pending
        // transactions makes it findable by its tag.
        page.supportFragmentManager.executePendingTransactions()
        val dialog = page.supportFragmentManager.findFragmentByTag("uploadFile") as UploadFileDialog
        assertEquals("report.pdf", dialog.view!!.findViewById<TextView>(R.id.tv_fileName).text.toString())

        shadowOf(app).clearNextStartedActivities()
        dialog.view!!.findViewById<View>(R.id.btn_upload).performClick()
        // The loading dialog carries this message while the upload runs; after it the page toasts
        // success and starts the file list.
        assertEquals("上传中", page.loading.message)
        val list = nextStarted()
        assertEquals("文件上传成功", lastToast())
        assertEquals("待打印任务", list.getStringExtra("title"))
        val listPage = open<FileListActivity>(list)
        // The list loads from the server, so the test waits until the uploaded file's name appears
        // anywhere in the page's texts.
        waitUntil { "report.pdf" in texts(listPage.window.decorView) }
    }

    @Test
    fun refusedStoragePermissionShowsItsHint() {
        val file = File(app.filesDir, "report.pdf").apply { writeText("%PDF-1.4") }
        val controller = main(shared(file))
        val pm = shadowOf(app.packageManager)
        // Sets the rationale flag for both storage permissions, then answers the page's latest
        // request with a denial for each permission it asked for. A true flag is a plain refusal;
        // false is a refusal with "don't ask again", which the page handles differently.
        fun refuse(again: Boolean) {
            listOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE).forEach { pm.setShouldShowRequestPermissionRationale(it, again) }
            val request = shadowOf(controller.get()).lastRequestedPermission
            controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        }
        refuse(true)
        // First refusal with the rationale flag set: only the hint toast.
        assertEquals("必须同意所有授权才能正常使用功能", lastToast())

        // Refused for good (the file shared again): the hint and the app's settings page.
        shadowOf(app).clearNextStartedActivities()
        // Delivering the shared file again makes the page ask once more, so
        // lastRequestedPermission inside refuse() is the new request.
        controller.newIntent(shared(file))
        refuse(false)
        assertEquals("请开启存储的读写权限", lastToast())
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // No upload dialog is added once permission is refused for good.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("uploadFile"))
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val page = main().get()
        // The first press only warns. Sleeping 2.1 s puts the second press outside the two-second
        // window, so it counts as a first press again: the warning repeats and the page keeps
        // running.
        page.onBackPressed()
        Thread.sleep(2100)
        page.onBackPressed()
        assertEquals("再按一次退出程序", lastToast())
        assertFalse(page.isFinishing)

        // The process would end: a security manager turns System.exit into an exception here.
        System.setSecurityManager(object : SecurityManager() {
            // checkPermission is a no-op so installing and removing this manager, and every other
            // check, still pass; only checkExit throws, carrying the status in its message.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        // This third press comes right after the second, inside the window, so the page exits.
        // runCatching captures the SecurityException thrown from System.exit, and finally removes
        // the manager so later tests run without it.
        val exit = try {
            runCatching { page.onBackPressed() }.exceptionOrNull()
        } finally {
            System.setSecurityManager(null)
        }
        // The message shows exit was called with status 0, and because exit throws, isFinishing
        // being true shows finish() ran before it.
        assertEquals("exit 0", exit?.message)
        assertTrue(page.isFinishing)
    }
}
