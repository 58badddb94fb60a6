/*
 * Runs the ID card page through capturing both sides, stepping back a side, uploading, and finding
 * the result in the file list and on the server, where the stored image is checked pixel by pixel.
 * A second test has the upload refused. capture and laidOut wait on the page's own views rather
 * than on time.
 */
package com.alnenex.androidapp

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.auth._exports.provider.IAuthService
import com.alnenex.module.idcard.R
import com.alnenex.module.idcard.ui.IdCardActivity
import com.alnenex.module.main.ui.MainActivity
import com.alnenex.module.printtask.ui.FileListActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.AppTestRunner
import java.net.URL

/** Native graphics: MediaStore.insertImage decodes the saved page with ImageDecoder, which legacy graphics lacks. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdCardTest : AppTest() {

    private fun IdCardActivity.capture(hint: String) {
        findViewById<View>(R.id.ll_capture).performClick()
        waitUntil { findViewById<TextView>(R.id.tv_top_hint).text == hint }
    }

    private fun IdCardActivity.laidOut() = apply { waitUntil { findViewById<View>(R.id.v_idcard_area).width > 0 } }

    @Test
    fun capturesBothSidesMergesThemOnA4AndUploads() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // Drops pages started so far, so nextStarted returns the one the tap opens.
        shadowOf(app).clearNextStartedActivities()
        main.findViewById<View>(R.id.ll_idcard).performClick()
        val page = open<IdCardActivity>(nextStarted()).laidOut()
        val cancel = page.findViewById<TextView>(R.id.tv_cancel)

        page.capture("放置身份证反面拍摄")
        // After the first side, the cancel label and sample image change. Cancel then returns to
        // the first side and restores its label.
        assertEquals("正面", cancel.text.toString())
        assertEquals(R.drawable.hpidcard_sample_back, shadowOf(page.findViewById<ImageView>(R.id.iv_sample).drawable).createdFromResId)
        page.findViewById<View>(R.id.ll_cancel).performClick()
        assertEquals("放置身份证正面拍摄", page.findViewById<TextView>(R.id.tv_top_hint).text.toString())
        assertEquals("取消", cancel.text.toString())

        page.capture("放置身份证反面拍摄")
        page.capture("放置身份证正面拍摄")
        // The second capture uploads, toasts, closes the page and opens the file list with its
        // title.
        val list = nextStarted()
        assertEquals("上传成功", lastToast())
        assertTrue(page.isFinishing)
        assertEquals("待打印任务", list.getStringExtra("title"))
        val listPage = open<FileListActivity>(list)
        // Waits for a listed name of IdCard, digits and .jpg.
        waitUntil { texts(listPage.window.decorView).any { it.matches(Regex("IdCard\\d+\\.jpg")) } }

        // The uploaded page: A4 in pixels, white, front at (500, 300) and back at (500, 1460), each 675 x 430.
        val token = RouterManager.accessToService(IAuthService::class.java).getToken()
        val file = JsonParser.parseString(http("APPGetPrintFileList?auth_token=$token")).asJsonObject["PrintFileList"].asJsonArray[0]
        val a4 = BitmapFactory.decodeStream(URL("http://" + file.asJsonObject["FilePath"].asString).openStream())
        // 1654 x 2339 is 210 x 297 mm at 200 dpi, rounded.
        assertEquals(1654 to 2339, a4.width to a4.height)
        // Points 10 px inside opposite corners of each card: the front spans 500..1175 by
        // 300..730, the back 500..1175 by 1460..1890.
        val cards = listOf(510 to 310, 1165 to 720, 510 to 1470, 1165 to 1880)
        // Points outside the cards: the page corner, 10 px left and right of the front, the gap
        // between cards at x 837, right of the back, and 10 px below it.
        val around = listOf(10 to 10, 490 to 310, 1185 to 720, 837 to 1000, 1185 to 1880, 837 to 1900)
        // The stand-in camera's frames are dark: the cards show dark on the white page.
        assertEquals(cards.map { false } + around.map { true }, (cards + around).map { (x, y) -> Color.red(a4.getPixel(x, y)) > 128 })
    }

    @Test
    fun failedUploadToastsAndCancelWithNothingLeaves() {
        signIn()
        val page = open<IdCardActivity>(Intent(app, IdCardActivity::class.java)).laidOut()
        // The server forgets its sessions (an expired sign-in), so it refuses the upload.
        val server = AppTestRunner.server
        (server.javaClass.getDeclaredField("tokens").apply { isAccessible = true }.get(server) as MutableMap<*, *>).clear()
        page.capture("放置身份证反面拍摄")
        page.capture("放置身份证正面拍摄")
        // Both captures run, then the refusal shows as a toast while the page stays open.
        waitUntil { lastToast() == "上传失败，请重试" }
        assertFalse(page.isFinishing)

        page.findViewById<View>(R.id.ll_cancel).performClick()
        assertTrue(page.isFinishing)
    }
}
