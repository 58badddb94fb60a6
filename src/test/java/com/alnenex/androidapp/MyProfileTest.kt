/*
 * Checks the profile page signed out and signed in: what it shows in each state and which page
 * every entry opens, with its title or flag extra. MineTest holds the shared helpers. profile()
 * builds the page and waits for its loading dialog to go. clickOpens() taps a view and returns the
 * intent it started.
 */
package com.alnenex.androidapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alnenex.module.auth._exports.provider.IAuthService
import com.alnenex.module.mine.R
import com.alnenex.module.mine.ui.MyProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Base of the mine tests: a fresh preference store per test, and sign-in through the app's login page. */
abstract class MineTest : AppTest() {

    /**
     * Looks up the auth service through the router each time it is read.
     */
    val auth get() = com.alnenex.lib.router.RouterManager.accessToService(IAuthService::class.java)

    /**
     * Waits until the loading dialog's fragment is detached, so the page has finished its first
     * load before any check.
     */
    fun profile(): ActivityController<MyProfileActivity> =
            Robolectric.buildActivity(MyProfileActivity::class.java, Intent(app, MyProfileActivity::class.java)).setup()
                    .also { c -> waitUntil { c.get().loading?.fragmentManager == null } }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Clicks [id] and returns the page it opens. */
    fun Activity.clickOpens(id: Int): Intent {
        click(id)
        return nextStarted()
    }
}

class MyProfileTest : MineTest() {

    @Test
    fun profileSignedOutThenSignedInOpensEachEntry() {
        val controller = profile()
        val page = controller.get()
        assertEquals("登录/注册", page.text(R.id.btn_account))
        assertEquals(R.drawable.hpmine_avatar_logout, shadowOf(page.findViewById<ImageView>(R.id.circleIv_avatar).drawable).createdFromResId)
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE),
                listOf(R.id.icd_guide, R.id.ll_function, R.id.tv_nickname).map { page.findViewById<View>(it).visibility })

        // signIn() returns the phone number it used. The lifecycle is cycled so the page reloads
        // for the signed-in user, and the wait repeats for that reload.
        val phone = signIn()
        controller.pause().stop().restart().start().resume()
        waitUntil { page.loading?.fragmentManager == null }
        // The nickname is the phone with digits 3 to 6 masked, e.g. 13900000001 becomes
        // 139****0001.
        assertEquals(phone.replaceRange(3, 7, "****"), page.text(R.id.tv_nickname))
        assertEquals("当前积分：0", page.text(R.id.btn_account))
        assertEquals(R.drawable.hpmine_avatar_login, shadowOf(page.findViewById<ImageView>(R.id.circleIv_avatar).drawable).createdFromResId)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.icd_guide, R.id.ll_function).map { page.findViewById<View>(it).visibility })

        // Each expected value is the started class's simple name, followed by its title extra or,
        // when that is absent, its flag extra; with neither, it is just the name.
        val entries = listOf(R.id.circleIv_avatar to "UserInfoActivity", R.id.btn_account to "RechargeActivity",
                R.id.ll_funcmenu_upload to "UploadFileActivity", R.id.ll_funcmenu_document to "FileListActivity 我的文库",
                R.id.ll_funcmenu_recharge to "RechargeActivity", R.id.fl_funclist_print to "FileListActivity 待打印任务",
                R.id.fl_funclist_document to "FileListActivity 我的文库", R.id.fl_funclist_wallet to "RechargeActivity",
                R.id.fl_funclist_consume to "RechargeRecordActivity consume", R.id.fl_funclist_message to "MyMessageActivity",
                R.id.fl_funclist_guide to "UserGuideActivity", R.id.fl_funclist_setting to "SettingActivity")
        for ((id, expected) in entries) {
            val next = page.clickOpens(id)
            val extra = next.getStringExtra("title") ?: next.getStringExtra("flag")
            assertEquals(expected, listOfNotNull(next.component!!.className.substringAfterLast('.'), extra).joinToString(" "))
        }
    }
}
