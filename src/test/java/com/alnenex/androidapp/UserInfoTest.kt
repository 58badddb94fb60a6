/*
 * Tests the user info page: editing the nickname and email through the shared modify page,
 * cropping and uploading an avatar, and the crop failure paths. modify opens a row's edit page,
 * checks its title and current value, expects the refusal toast for an empty value, then saves and
 * waits for the page to finish. The avatar test calls the picker's private success action and
 * crops with uCrop under native graphics. It then passes the result back to the page and steps the
 * main looper one task at a time, recording each loading message until the uploaded avatar URL is
 * stored. The file behind that URL must match the cropped bytes.
 */
package com.alnenex.androidapp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.module.mine.R
import com.alnenex.module.mine.dialog.ChoosePicDialogFragment
import com.alnenex.module.mine.ui.ModifyNameActivity
import com.alnenex.module.mine.ui.UserInfoActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.view.GestureCropImageView
import com.yanzhenjie.album.Action
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubserver.AppTestRunner
import java.io.File
import java.net.URL

class UserInfoTest : MineTest() {

    /**
     * Opens the page directly by intent, without going through the profile.
     */
    private fun userInfo() = open<UserInfoActivity>(Intent(app, UserInfoActivity::class.java))

    /** Opens the row's modify page, checks its title and value, refuses an empty save, then saves [value]. */
    private fun UserInfoActivity.modify(row: Int, title: String, old: String, refusal: String, value: String, done: String) {
        val page = open<ModifyNameActivity>(clickOpens(row))
        val input = page.findViewById<EditText>(R.id.et_modify)
        assertEquals(listOf(title, old), listOf(page.findViewById<Titlebar>(R.id.titlebar).title, input.text.toString()))
        input.setText("")
        // The save action is the title bar's view at index 3.
        val save = page.findViewById<Titlebar>(R.id.titlebar).getView(3)
        save.performClick()
        assertEquals(refusal, lastToast())
        input.setText(value)
        save.performClick()
        // A successful save finishes the edit page, and its toast is read only after that.
        waitUntil { page.isFinishing }
        assertEquals(done, lastToast())
    }

    @Test
    fun nicknameIsSavedToServerPageAndCache() {
        signIn()
        val profile = profile()
        val page = open<UserInfoActivity>(profile.get().clickOpens(R.id.circleIv_avatar))
        val user = auth.getUserInfo()!!
        // A fresh user has an empty nickname and email; the phone row shows the cached mobileId.
        assertEquals(listOf("", user.mobileId, ""), listOf(R.id.tv_nickname, R.id.tv_phoneNo, R.id.tv_email).map { page.text(it) })

        page.modify(R.id.fl_nickname, "修改昵称", "", "请输入昵称", "小印", "已修改昵称")
        assertEquals("小印", page.text(R.id.tv_nickname))
        assertEquals("小印", auth.getUserInfo()!!.nickname)
        // The nickname is also read back from the server's user info, where it appears as the JSON
        // field Nickname.
        assertTrue(URL(AppTestRunner.server.url() + "APPGetUserInfo?auth_token=" + auth.getToken()).readText().contains("\"Nickname\":\"小印\""))
        profile.pause().resume()
        assertEquals("小印", profile.get().text(R.id.tv_nickname))
    }

    @Test
    fun emailIsSaved() {
        signIn("old@print.cn")
        val page = userInfo()
        assertEquals("old@print.cn", page.text(R.id.tv_email))
        page.modify(R.id.fl_email, "修改邮箱", "old@print.cn", "请输入邮箱", "new@print.cn", "已修改邮箱")
        assertEquals("new@print.cn", page.text(R.id.tv_email))
        assertEquals("new@print.cn", auth.getUserInfo()!!.email)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun croppedAvatarIsUploadedWithProgress() {
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        val page = userInfo()
        page.click(R.id.fl_avatar)
        page.supportFragmentManager.executePendingTransactions()
        // The nullable cast lets the wait below treat a missing picker as not yet showing.
        val picker = page.supportFragmentManager.findFragmentByTag("avatar") as ChoosePicDialogFragment?
        waitUntil { picker?.dialog?.isShowing == true }

        // The camera's photo goes to the picker's success action, which starts the crop.
        val photo = File(app.cacheDir, "photo.jpg")
        // An 800 x 600 red JPEG is written as the photo; it is not square, so the square result
        // checked below must come from the crop.
        photo.outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it) }
        @Suppress("UNCHECKED_CAST")
        val takePic = ChoosePicDialogFragment::class.java.getDeclaredField("takePicAction").apply { isAccessible = true }
                .get(picker) as Action<String>
        takePic.onAction(photo.path)
        val crop = open<UCropActivity>(nextStarted())
        waitUntil { crop.findViewById<GestureCropImageView>(com.yalantis.ucrop.R.id.image_view_crop).drawable != null }
        // Clicking the crop menu item makes uCrop save the image and finish with its result.
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop)
        waitUntil { crop.isFinishing }
        val result = shadowOf(crop)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val cropped = File(UCrop.getOutput(result.resultIntent)!!.path!!)
        // 1:1, and no larger than 500 x 500.
        val size = BitmapFactory.decodeFile(cropped.path)
        assertEquals(size.width, size.height)
        assertTrue(size.width in 1..500)

        // The crop result is passed to the page as an activity result for UCrop.REQUEST_CROP.
        shadowOf(page).callOnActivityResult(UCrop.REQUEST_CROP, result.resultCode, result.resultIntent)
        // The loading shows each progress step until the result closes it, so the tasks run one by one.
        val progress = mutableListOf<String>()
        // The loop runs one main-looper task at a time and records each new loading message,
        // sleeping 5 ms when the looper is idle. It stops when the cached user has an avatar, or
        // fails after 10 s.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10000
        while (auth.getUserInfo()!!.avatar == null) {
            check(System.currentTimeMillis() < end) { "timed out" }
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
            page.loading.message?.let { if (progress.lastOrNull() != it) progress += it }
        }
        // The last recorded message must be "100.0%", so the progress reached the end before the
        // result closed the loading.
        assertEquals("100.0%", progress.last())
        val url = auth.getUserInfo()!!.avatar!!
        assertTrue(url, url.startsWith(AppTestRunner.server.url() + "files/"))
        // The stored URL must point under the server's files/ path and serve exactly the cropped
        // bytes.
        assertArrayEquals(cropped.readBytes(), URL(url).readBytes())
    }

    @Test
    fun failedCropToasts() {
        signIn()
        val page = userInfo()
        // A RESULT_ERROR with an error extra gives the crop-failure toast.
        shadowOf(page).callOnActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, Throwable("bad")))
        assertEquals("图片裁剪失败，请重试", lastToast())
        val shown = ShadowToast.shownToastCount()
        // An OK result whose intent has no output URI also counts as a failure: exactly one more
        // toast is shown, with the same text.
        shadowOf(page).callOnActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, Intent())
        assertEquals(shown + 1, ShadowToast.shownToastCount())
        assertEquals("图片裁剪失败，请重试", lastToast())
    }
}
