/*
 * Follows a first launch from splash through the guide pager to main, then checks that a second
 * launch goes straight to main. The splash page moves on after a delay, so the main looper is
 * advanced by one second before the started intent is read. printPage writes the page reached and
 * its visible texts to standard output.
 */
package com.alnenex.androidapp

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.alnenex.module.main.R
import com.alnenex.module.main.ui.GuideActivity
import com.alnenex.module.main.ui.MainActivity
import com.alnenex.module.main.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class StartTest : AppTest() {

    @Test
    fun firstOpenGoesThroughTheGuideToMain() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val guide = nextStarted()
        assertEquals(GuideActivity::class.java.name, guide.component!!.className)

        val page = open<GuideActivity>(guide)
        val pager = page.findViewById<ViewPager>(R.id.vp_guide)
        // The enter button is looked up only after moving to index 2 and waiting, because
        // ViewPager creates page views only near the current item.
        pager.currentItem = 2
        waitUntil { pager.findViewById<View>(R.id.iv_guide_enter) != null }
        pager.findViewById<View>(R.id.iv_guide_enter).performClick()
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        printPage(open<MainActivity>(main))

        // The next start goes straight to main.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    /** Prints the page reached and its visible texts (the README's start command shows them). */
    private fun printPage(page: android.app.Activity) {
        val texts = mutableListOf<String>()
        // walk skips an invisible view together with its whole subtree, and collects non-blank
        // TextView texts in depth-first order.
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(page.window.decorView)
        println("Page reached: ${page.javaClass.simpleName}; texts: $texts")
    }
}
