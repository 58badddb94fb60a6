/*
 * Exercises the upload page opened from main: the job-type toggle and its hint, picking a local
 * file through the select dialog and the system chooser, and what the server then lists.
 * openUploadPage signs in and grants the camera and storage permissions. pickLocalFile then
 * answers the chooser with a file URI that tempFile creates under the cache dir. A supported PDF
 * is uploaded and opens the pending print list, an encrypted one is refused with its name, and an
 * unsupported or missing file gets a toast with no loading view.
 */
package com.alnenex.androidapp

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.alnenex.module.auth.utils.CacheUtils
import com.alnenex.module.main.ui.MainActivity
import com.alnenex.module.printtask.ui.FileListActivity
import com.alnenex.module.uploadfile.R
import com.alnenex.module.uploadfile.dialog.SelectFileDialog
import com.alnenex.module.uploadfile.ui.UploadFileActivity
import com.alnenex.module.uploadfile.viewmodel.UploadFileVm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class UploadFileTest : AppTest() {

    @Test
    fun localFileUploadsAsOneTimeJobAndOpensThePendingList() {
        val page = openUploadPage()
        val hint = page.findViewById<TextView>(R.id.tv_jobType_hint)
        assertTrue(page.findViewById<View>(R.id.btn_jobType_disposable).isSelected)
        assertEquals(page.getString(R.string.uploadfile_hint_disposable), hint.text)
        page.findViewById<View>(R.id.btn_jobType_reused).performClick()
        assertEquals(page.getString(R.string.uploadfile_hint_reused), hint.text)
        page.findViewById<View>(R.id.btn_jobType_disposable).performClick()

        // Each progress value is recorded with the loading text shown at that moment. Below 1 the
        // text must be the percentage (for example, 0.5 must show "50%"), and the last entry must
        // be 1 with the parsing text.
        val shown = mutableListOf<Pair<Float, String>>()
        ViewModelProviders.of(page).get(UploadFileVm::class.java).uploadProgress
                .observe(page, Observer { shown += it!! to page.loading.message })
        // tempFile writes ISO-8859-1, one byte per character, so this file comes to a little over
        // 3,000,000 bytes.
        pickLocalFile(page, tempFile("plan.pdf", "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n" + "x".repeat(3000000)))

        val list = nextStarted()
        assertEquals(FileListActivity::class.java.name, list.component!!.className)
        assertEquals("待打印任务", list.getStringExtra("title"))
        assertEquals(1f to "解析中", shown.last())
        assertTrue(shown.all { (p, text) -> p == 1f || text == "${(p * 100).toInt()}%" })
        // serverGet reads the server's file list with the stored token, and the uploaded name must
        // appear in its JSON.
        assertTrue(serverGet("APPGetPrintFileList").contains("\"FileName\":\"plan.pdf\""))
    }

    @Test
    fun encryptedPdfIsRefusedByTheServerWithItsName() {
        val page = openUploadPage()
        // The trailer's /Encrypt entry marks this PDF as encrypted; the refusal toast names the
        // file.
        pickLocalFile(page, tempFile("secret.pdf", "%PDF-1.4\ntrailer << /Encrypt 5 0 R >>"))
        waitUntil { lastToast() == "secret.pdf已被加密，请解密后重新上传！" }
        assertFalse(serverGet("APPGetPrintFileList").contains("secret.pdf"))
    }

    @Test
    fun unsupportedOrMissingLocalFileIsRefusedWithoutUpload() {
        val page = openUploadPage()
        pickLocalFile(page, tempFile("archive.zip", "PK"))
        assertEquals(page.getString(R.string.uploadfile_action_localFile_not_supported), lastToast())
        // A cache-dir path that was never written gives the select-failed toast, not the
        // unsupported one.
        pickLocalFile(page, File(app.cacheDir, "gone.pdf"))
        assertEquals(page.getString(R.string.uploadfile_action_localFile_select_failed), lastToast())
        assertNull(page.loading)
    }

    /** Signs in, then opens upload from main. */
    private fun openUploadPage(): UploadFileActivity {
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(com.alnenex.module.main.R.id.ll_upload).performClick()
        return open(nextStarted())
    }

    /** Opens the picker dialog, taps "local file" and answers the system picker with [file]. */
    private fun pickLocalFile(page: UploadFileActivity, file: File) {
        page.findViewById<View>(R.id.ll_selectFile).performClick()
        // Pending transactions are executed so that the dialog fragment can be found by its tag.
        page.supportFragmentManager.executePendingTransactions()
        val dialog = page.supportFragmentManager.findFragmentByTag("SelectFileDialog") as SelectFileDialog
        dialog.view!!.findViewById<View>(R.id.tv_localFile).performClick()
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser's result reaches the page as RESULT_OK, with the file's URI as its data.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil { true }
    }

    private fun tempFile(name: String, text: String) = File(app.cacheDir, name).apply { writeText(text, Charsets.ISO_8859_1) }

    private fun serverGet(path: String) = http(path + "?auth_token=" + CacheUtils.getToken())
}
