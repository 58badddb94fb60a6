/*
 * Checks the user guide list and its detail page on a tall 360 x 1200 dp screen, so that more of
 * the list is laid out. The list must show each section title followed by its subtitle array, in
 * order. Tapping a subtitle opens a detail page titled with its section, listing that subtitle's
 * lines and, for the recharge entry, an image. openGuide waits for the four section children, and
 * clickSubtitle finds the row by a depth-first text match.
 */
package com.alnenex.androidapp

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.mine.R
import com.alnenex.module.mine.ui.UserGuideActivity
import com.alnenex.module.mine.ui.UserGuideDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(qualifiers = "w360dp-h1200dp")
class UserGuideTest : AppTest() {

    @Test
    fun aSubtitleOpensItsDetailUnderItsSection() {
        val guide = openGuide()
        val sections = listOf("打印相关" to R.array.hpmine_userGuide_subTitle_print, "复印相关" to R.array.hpmine_userGuide_subTitle_copy,
                "费用相关" to R.array.hpmine_userGuide_subTitle_pay, "其它事项" to R.array.hpmine_userGuide_subTitle_other)
        // The expected texts are the print title and every string of its subtitle array, then the
        // copy title and its array, and so on for all four sections.
        assertEquals(sections.flatMap { listOf(it.first) + app.resources.getStringArray(it.second) }, texts(guide.findViewById(R.id.rv_userGuide)))

        val detail = openDetail(guide, "如何充值？")
        assertEquals("费用相关", texts(detail.findViewById(com.alnenex.lib.common.R.id.tv_titlebar_title)).single())
        assertEquals("如何充值？", texts(detail.findViewById(R.id.tv_sub_title)).single())
        val lines = detail.findViewById<ViewGroup>(R.id.rv_detail)
        assertEquals(listOf("1. 在“我的”页面点击“充值”。", "2. 选择或输入金额，选择微信或支付宝支付。"), texts(lines))
        // Index 2 of the detail list is the row after the two text lines and holds the image; the
        // shadow drawable reports the resource it was created from.
        val image = lines.getChildAt(2).findViewById<ImageView>(R.id.iv_detail)
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(R.drawable.hpmine_guide_recharge, shadowOf(image.drawable).createdFromResId)
    }

    @Test
    fun eachOpeningShowsTheLinesOfItsOwnSubtitle() {
        val guide = openGuide()
        // The first detail page is opened and fully destroyed before the second, so the second
        // must show only the one line of its own subtitle.
        val first = Robolectric.buildActivity(UserGuideDetailActivity::class.java, clickSubtitle(guide, "如何复印身份证？")).setup()
        first.pause().stop().destroy()
        val second = openDetail(guide, "忘记密码怎么办？")
        assertEquals("其它事项", texts(second.findViewById(com.alnenex.lib.common.R.id.tv_titlebar_title)).single())
        assertEquals(listOf("在登录页点击“忘记密码”，验证手机号后即可重新设置密码。"), texts(second.findViewById(R.id.rv_detail)))
    }

    private fun openGuide(): UserGuideActivity {
        RouterManager.navigateByGreenTo(app, "/alnenex_mine/page/UserGuideActivity")
        val guide = open<UserGuideActivity>(nextStarted())
        waitUntil { guide.findViewById<ViewGroup>(R.id.rv_userGuide).childCount == 4 }
        return guide
    }

    private fun clickSubtitle(guide: UserGuideActivity, subTitle: String) = run {
        var row: View? = null
        fun find(v: View) {
            // find keeps the last TextView whose text matches, and that view itself is clicked.
            if (v is TextView && v.text == subTitle) row = v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(guide.findViewById(R.id.rv_userGuide))
        row!!.performClick()
        nextStarted()
    }

    private fun openDetail(guide: UserGuideActivity, subTitle: String): UserGuideDetailActivity {
        val detail = open<UserGuideDetailActivity>(clickSubtitle(guide, subTitle))
        waitUntil { detail.findViewById<ViewGroup>(R.id.rv_detail).childCount > 0 }
        return detail
    }
}
