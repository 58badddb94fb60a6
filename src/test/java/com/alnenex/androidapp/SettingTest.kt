/*
 * Checks the settings page reached from the profile. Clearing the cache must empty the map
 * module's place-search history, the about page must show the version, and both protocol rows must
 * open with their title and text. Logging out must finish the page, clear the stored user and
 * token, and return the profile to its signed-out look. keyHistoryAsHere must run before the
 * history is saved, so that both cache helpers use the key that the clear step removes.
 */
package com.alnenex.androidapp

import android.view.View
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.module.map.entity.MapPoiBean
import com.alnenex.module.mine.R
import com.alnenex.module.mine.ui.AboutUsActivity
import com.alnenex.module.mine.ui.ProtocolActivity
import com.alnenex.module.mine.ui.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.alnenex.module.map.utils.CacheUtils as MapCache
import com.alnenex.module.mine.utils.CacheUtils as MineCache
import sun.misc.Unsafe

class SettingTest : MineTest() {

    @Test
    fun settingsClearCacheShowPagesAndLogOut() {
        signIn()
        val profile = profile()
        val page = open<SettingActivity>(profile.get().clickOpens(R.id.fl_funclist_setting))

        keyHistoryAsHere()
        MapCache.savePoiRecord(listOf(MapPoiBean(113.95, 22.54, "科技园", "南山区")))
        page.click(R.id.fl_clearCache)
        assertEquals("已清除缓存", lastToast())
        assertTrue(MapCache.getPoiRecord().isEmpty())

        assertEquals("V1.2.1", open<AboutUsActivity>(page.clickOpens(R.id.fl_aboutUs)).text(R.id.tv_version))
        // Each protocol row must show its title in the title bar and content equal to its string
        // resource.
        for ((row, title, text) in listOf(Triple(R.id.fl_user_protocol, "用户协议", R.string.hpmine_protocol_service),
                Triple(R.id.fl_recharge_protocol, "充值协议", R.string.hpmine_protocol_recharge))) {
            val protocol = open<ProtocolActivity>(page.clickOpens(row))
            assertEquals(title, protocol.findViewById<Titlebar>(R.id.titlebar).title)
            assertEquals(app.getString(text), protocol.text(R.id.tv_content))
        }

        page.click(R.id.btn_logout)
        assertTrue(page.isFinishing)
        waitUntil { auth.getUserInfo() == null }
        assertNull(auth.getToken())
        // The profile is paused and resumed before its texts are read, so that it shows the
        // signed-out state.
        profile.pause().resume()
        assertEquals("登录/注册", profile.get().text(R.id.btn_account))
        assertEquals(View.GONE, profile.get().findViewById<View>(R.id.ll_function).visibility)
    }

    /**
     * Both modules key the place-search history by the cache dir, read once per JVM, while Robolectric
     * gives each test its own dir: the map module's key is set to the one the mine module read.
     */
    private fun keyHistoryAsHere() {
        // Calling getPoiRecord first initializes the MapCache class, so its static initializer has
        // already run and cannot overwrite the value written below.
        MapCache.getPoiRecord()
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val key = MineCache::class.java.getDeclaredField("KEY_MAP").apply { isAccessible = true }.get(null)
        val field = MapCache::class.java.getDeclaredField("KEY_MAP")
        // The mine module's key object is written into MapCache's static KEY_MAP through the
        // field's base and offset.
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), key)
    }
}
