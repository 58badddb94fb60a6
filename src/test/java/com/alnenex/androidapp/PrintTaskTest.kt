/*
 * Tests the pending-print and library lists and the file page against the stub server. Files are
 * uploaded straight to the server with the signed-in user's token. The lists are then opened from
 * the profile page and driven by taps, a synthetic swipe and dialog buttons. serverHas() and
 * deleteOnServer() check or change the server behind the app's back. JobType 1 files appear in the
 * pending list and JobType 2 files in the library. Every test signs in first, because token reads
 * the cached user's token.
 */
package com.alnenex.androidapp

import android.content.Intent
import android.support.v4.app.DialogFragment
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.module.auth.utils.CacheUtils
import com.alnenex.module.map.ui.MapActivity
import com.alnenex.module.mine.ui.MyProfileActivity
import com.alnenex.module.mine.ui.UserGuideActivity
import com.alnenex.module.printtask.R
import com.alnenex.module.printtask.ui.FileInfoActivity
import com.alnenex.module.printtask.ui.FileListActivity
import com.alnenex.module.printtask.ui.WebActivity
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.AppTestRunner
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

class PrintTaskTest : AppTest() {

    private val http = OkHttpClient()
    /**
     * Read on each use; !! fails if no user is signed in.
     */
    private val token get() = CacheUtils.getToken()!!

    /**
     * POSTs when a body is given and GETs otherwise; the whole response body is returned as text.
     */
    private fun call(path: String, body: RequestBody? = null): String = http.newCall(Request.Builder()
            .url(AppTestRunner.server.url() + path).apply { if (body != null) post(body) }.build()).execute().body()!!.string()

    /** Uploads a file as the app does (multipart to APPUserUploadFiles) and returns the stored file. */
    private fun upload(name: String, jobType: Int) = JSONObject(call("APPUserUploadFiles", MultipartBody.Builder()
            .setType(MultipartBody.FORM).addFormDataPart("auth_token", token).addFormDataPart("JobType", "$jobType")
            .addFormDataPart("upload0", name, RequestBody.create(null, "%PDF-1.4 /Type /Page".toByteArray())).build()))

    /**
     * A plain substring test for the PIN in quotes, so a PIN that is only part of a longer value
     * does not match.
     */
    private fun serverHas(list: String, pin: String) = call("$list?auth_token=$token").contains("\"$pin\"")

    private fun deleteOnServer(pin: String) = call("APPUserDeletePrintJob",
            RequestBody.create(MediaType.get("application/json"), """{"Pincode":"$pin","auth_token":"$token"}"""))

    /** Opens the list through the profile page's entry and waits for it to load. */
    private fun openList(entry: Int): FileListActivity {
        Robolectric.buildActivity(MyProfileActivity::class.java).setup().get().findViewById<View>(entry).performClick()
        val list = open<FileListActivity>(nextStarted())
        // The list counts as ready once it has an adapter, or once its empty view shows.
        waitUntil { list.rv().adapter != null || list.findViewById<View>(R.id.tv_nodata).visibility == View.VISIBLE }
        return list
    }

    private fun FileListActivity.rv() = findViewById<SwipeMenuRecyclerView>(R.id.rv_filelist)

    /**
     * Measured and laid out at exactly 1080x1920 so the RecyclerView binds its rows; !! fails if
     * row i is not among them.
     */
    private fun FileListActivity.row(i: Int): View {
        rv().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv().layout(0, 0, 1080, 1920)
        return rv().findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Taps a row's content, where the list listens for item clicks. */
    private fun View.tapRow() = findViewById<View>(R.id.tv_file_name).let { v ->
        generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Depth-first search for the first TextView whose text equals the given text.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text == text -> this
        this is ViewGroup -> (0 until childCount).mapNotNull { getChildAt(it).find(text) }.firstOrNull()
        else -> null
    }

    /** Swipes row [i] open, taps "删除" and confirms in the dialog. */
    private fun FileListActivity.delete(i: Int) {
        // The vertical middle of the row, where the swipe runs.
        val y = row(i).top + row(i).height / 2f
        // A drag from x 1000 to 100, with events 50 ms apart (0 to 200 ms), swipes the row left to
        // reveal its menu. One second of looper time then lets the menu settle before its label is
        // found and the label's parent is clicked.
        listOf(MotionEvent.ACTION_DOWN to 1000f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_MOVE to 500f,
                MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f).forEachIndexed { t, (action, x) ->
            rv().dispatchTouchEvent(MotionEvent.obtain(0, 50L * t, action, x, y, 0))
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        (row(i).find("删除")!!.parent as View).performClick()
        supportFragmentManager.executePendingTransactions()
        val dialog = (supportFragmentManager.findFragmentByTag("deleteFile") as DialogFragment).dialog!!
        // The confirm dialog must carry this message; its right button confirms.
        assertEquals("是否刪除此文件?", dialog.findViewById<TextView>(com.alnenex.lib.common.R.id.tv_common_msg).text)
        dialog.findViewById<View>(com.alnenex.lib.common.R.id.btn_common_right).performClick()
    }

    @Test
    fun listsShowTheAccountsPendingFilesAndLibrary() {
        signIn()
        // With nothing uploaded, the pending list shows its empty view.
        val empty = openList(com.alnenex.module.mine.R.id.fl_funclist_print)
        assertEquals("待打印任务", empty.findViewById<Titlebar>(R.id.titlebar).title)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tv_nodata).visibility)

        // One pending file and one library file; only the first belongs in this list.
        val once = upload("plan.pdf", 1)
        upload("notes.docx", 2)
        val pending = openList(com.alnenex.module.mine.R.id.fl_funclist_print)
        assertEquals(1, pending.rv().adapter!!.itemCount)
        assertEquals(View.GONE, pending.findViewById<View>(R.id.tv_nodata).visibility)
        val row = pending.row(0)
        assertEquals("plan.pdf", row.text(R.id.tv_file_name))
        assertEquals("打印号：${once.getString("PIN")}", row.text(R.id.tv_file_pinCode))
        // The row shows the server's upload time plus eight hours, to the minute: a server time of
        // 10:15 reads as 18:15.
        val local = LocalDateTime.parse(once.getString("UploadTime")).plusHours(8)
        assertEquals("上传时间：" + local.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), row.text(R.id.tv_file_uploadTime))
        assertEquals(com.alnenex.lib.common.R.drawable.hpcommon_filetype_pdf,
                shadowOf(row.findViewById<ImageView>(R.id.iv_file_thumbnail).drawable).createdFromResId)

        val library = openList(com.alnenex.module.mine.R.id.fl_funclist_document)
        assertEquals("我的文库", library.findViewById<Titlebar>(R.id.titlebar).title)
        // The library lists only the JobType 2 file.
        assertEquals(listOf("notes.docx"), (0 until library.rv().adapter!!.itemCount).map { library.row(it).text(R.id.tv_file_name) })
    }

    @Test
    fun swipeDeleteRemovesTheFileOnTheServerAndAFailedDeleteKeepsTheRow() {
        signIn()
        val first = upload("a.pdf", 1).getString("PIN")
        val second = upload("b.pdf", 1).getString("PIN")
        val list = openList(com.alnenex.module.mine.R.id.fl_funclist_print)

        // Deleting row 0 removes the first upload: after the success toast the server no longer
        // has its PIN and only b.pdf remains.
        list.delete(0)
        waitUntil { ShadowToast.showedToast("删除成功") }
        assertFalse(serverHas("APPGetPrintFileList", first))
        assertEquals(listOf("b.pdf"), (0 until list.rv().adapter!!.itemCount).map { list.row(it).text(R.id.tv_file_name) })

        // The second file is deleted on the server first, so the app's own delete fails and the
        // row stays.
        deleteOnServer(second)
        list.delete(0)
        waitUntil { ShadowToast.showedToast("删除失败") }
        assertEquals(1, list.rv().adapter!!.itemCount)
    }

    @Test
    fun fileInfoMovesToLibrarySharesThePinAndOpensThePrintGuide() {
        signIn()
        val pin = upload("plan.pdf", 1).getString("PIN")
        val list = openList(com.alnenex.module.mine.R.id.fl_funclist_print)
        // tapRow climbs from the name to the view holding the click listener.
        list.row(0).tapRow()
        val info = open<FileInfoActivity>(nextStarted())
        assertEquals("plan.pdf", info.window.decorView.text(R.id.tv_file_name))
        assertEquals(pin, info.window.decorView.text(R.id.tv_file_pinCode))
        val left = info.findViewById<TextView>(R.id.btn_bottom_left)
        assertEquals("放入文库", left.text)

        // Moving the file to the library turns the left button into the share button and hides the
        // tip.
        left.performClick()
        waitUntil { lastToast() == "文档已放入“我的文库”" }
        assertEquals("分享打印号", left.text)
        assertEquals(View.GONE, info.findViewById<View>(R.id.tv_tip).visibility)
        assertTrue(serverHas("APPGetMyDocumentsList", pin))

        left.performClick()
        // Sharing starts a chooser whose inner intent carries the text with the file name and PIN.
        val sent = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("docname=plan.pdf&status=after&pin=$pin"))
        waitUntil { lastToast() == "分享成功" }

        // The right button opens the print guide, whose guide and location icons lead to the user
        // guide and the map.
        info.findViewById<View>(R.id.btn_bottom_right).performClick()
        val web = open<WebActivity>(nextStarted())
        assertEquals("操作步骤", web.findViewById<Titlebar>(R.id.titlebar_web).title)
        web.findViewById<View>(R.id.iv_guide).performClick()
        assertEquals(UserGuideActivity::class.java.name, nextStarted().component!!.className)
        web.findViewById<View>(R.id.iv_location).performClick()
        assertEquals(MapActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun movingAFileTheServerNoLongerHoldsFails() {
        signIn()
        val pin = upload("gone.pdf", 1).getString("PIN")
        val list = openList(com.alnenex.module.mine.R.id.fl_funclist_print)
        // The file is removed from the server after the list has loaded, so its row still shows.
        deleteOnServer(pin)
        list.row(0).tapRow()
        val info = open<FileInfoActivity>(nextStarted())
        info.findViewById<View>(R.id.btn_bottom_left).performClick()
        waitUntil { ShadowToast.showedToast("文档放入“我的文库”失败") }
        // On failure, the button and the tip stay as they were.
        assertEquals("放入文库", info.findViewById<TextView>(R.id.btn_bottom_left).text)
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.tv_tip).visibility)
    }
}
