/*
 * Drives the recharge page end to end against the stub server under Robolectric. It covers
 * choosing an amount, the WeChat and Alipay pay answers, the amount rules, the pay-method toggle,
 * the protocol and record links, and the record and message lists. Each test signs in, opens the
 * page from the intent the app started, and clicks its views. The private helpers create the order
 * (recharge), deliver a WeChat reply (wechatAnswers) and read the result dialog (hintDialog).
 * Points stay at 0 until the server marks the order paid, so markPaid must come before the
 * successful pay answer for the balance to change.
 */
package com.alnenex.androidapp

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alnenex.androidapp.wxapi.WXPayEntryActivity
import com.alnenex.lib.common.dialog.CommonDialog
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.auth.utils.CacheUtils
import com.alnenex.module.mine.R
import com.alnenex.module.mine.ui.MyMessageActivity
import com.alnenex.module.mine.ui.ProtocolActivity
import com.alnenex.module.mine.ui.RechargeActivity
import com.alnenex.module.mine.ui.RechargeRecordActivity
import com.alnenex.module.mine.viewmodel.RechargeVm
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import stubserver.AppTestRunner
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

class RechargeTest : AppTest() {

    @Test
    fun wechatRechargeStaysUnpaidUntilTheOrderIsPaid() {
        signIn()
        val page = openRecharge()
        assertEquals("0", page.text(R.id.tv_rest_point))
        page.findViewById<View>(R.id.btn_money_5).performClick()
        assertEquals("5", page.text(R.id.et_money))
        // The trade number comes from the page's view model once the server has created the order;
        // markPaid needs it later.
        val tradeNo = recharge(page)

        // In the WeChat SDK, -2 is a cancel and -1 is an error; the first gives only a toast and
        // the second the failure dialog, and neither changes the shown balance or the cached
        // user's points.
        wechatAnswers(-2)
        assertEquals("取消支付", lastToast())
        wechatAnswers(-1)
        assertEquals("支付失败", hintDialog(page).text(com.alnenex.lib.common.R.id.tv_common_msg))
        // hintDialog looks the dialog up by the single tag "CommonDialog", so the failure dialog's
        // right button is pressed before the success answer brings up another one.
        hintDialog(page).findViewById<View>(com.alnenex.lib.common.R.id.btn_common_right).performClick()
        assertEquals("0", page.text(R.id.tv_rest_point))
        assertEquals(0, CacheUtils.getUserInfo()!!.point)

        // markPaid returns true for an order the server knows; only after it does code 0 lead to 5
        // points, both in the label and in the cached user.
        assertTrue(AppTestRunner.server.markPaid(tradeNo))
        wechatAnswers(0)
        // The balance is polled rather than read once, because it changes some time after the
        // answer is handled.
        waitUntil { page.text(R.id.tv_rest_point) == "5" }
        assertEquals("支付成功", hintDialog(page).text(com.alnenex.lib.common.R.id.tv_common_msg))
        assertEquals(5, CacheUtils.getUserInfo()!!.point)
    }

    @Test
    fun amountRulesPayToggleAndLinks() {
        signIn()
        val page = openRecharge()
        // An empty amount and an amount of 0 are both refused with a toast before any request is
        // made, which is why page.loading is still null afterwards.
        page.findViewById<View>(R.id.btn_recharge).performClick()
        assertEquals("请输入充值金额", lastToast())
        page.findViewById<EditText>(R.id.et_money).setText("0")
        page.findViewById<View>(R.id.btn_recharge).performClick()
        assertEquals("每次充值不得小于1元", lastToast())
        assertNull(page.loading)

        // The two pay rows behave as a radio pair: selecting one clears the other's check.
        page.findViewById<View>(R.id.rl_pay_ali).performClick()
        assertTrue(page.findViewById<View>(R.id.iv_aliPay_check).isSelected)
        assertFalse(page.findViewById<View>(R.id.iv_wxPay_check).isSelected)
        page.findViewById<View>(R.id.rl_pay_wx).performClick()
        assertTrue(page.findViewById<View>(R.id.iv_wxPay_check).isSelected)
        assertFalse(page.findViewById<View>(R.id.iv_aliPay_check).isSelected)

        // The protocol link opens ProtocolActivity with the recharge protocol title, and the title
        // bar's right text starts the records page with flag "recharge".
        page.findViewById<View>(R.id.tv_recharge_protocol).performClick()
        val protocol = open<ProtocolActivity>(nextStarted())
        assertEquals("充值协议", protocol.text(com.alnenex.lib.common.R.id.tv_titlebar_title))
        page.findViewById<View>(com.alnenex.lib.common.R.id.tv_titlebar_right).performClick()
        assertEquals("recharge", nextStarted().getStringExtra("flag"))
    }

    /** Alipay answers unpaid here; once the order is paid its "9000" credits points, listed in both records. */
    @Test
    fun alipayPaidOrderIsCreditedAndListedInTheRecords() {
        signIn()
        val page = openRecharge()
        page.findViewById<View>(R.id.rl_pay_ali).performClick()
        page.findViewById<EditText>(R.id.et_money).setText("2")
        // PayTask answers "5000" (repeated request) within 3 s of the clock's start, and Robolectric's starts at 0.1 s.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val tradeNo = recharge(page)
        // The pay answer from PayTask is not fixed here, so any of four failure, cancel, network
        // or processing toasts is accepted, as long as the balance still reads 0.
        waitUntil(60000) { lastToast() != null }
        assertTrue(lastToast() in listOf("支付失败", "已取消支付", "网络连接出错", "正在处理中"))
        assertEquals("0", page.text(R.id.tv_rest_point))

        AppTestRunner.server.markPaid(tradeNo)
        // The private mHandler is read by reflection and sent message 111 carrying resultStatus
        // "9000", after markPaid, so the page credits the 2 points.
        val handler = RechargeActivity::class.java.getDeclaredField("mHandler").apply { isAccessible = true }.get(page) as Handler
        handler.sendMessage(handler.obtainMessage(111, mapOf("resultStatus" to "9000")))
        waitUntil { page.text(R.id.tv_rest_point) == "2" }
        assertEquals("支付成功", hintDialog(page).text(com.alnenex.lib.common.R.id.tv_common_msg))

        // The record rows are compared without their time column, which sits at index 2 for
        // recharges and at index 1 for consumes and is checked separately by assertNearNow.
        page.findViewById<View>(com.alnenex.lib.common.R.id.tv_titlebar_right).performClick()
        val recharges = rows(open(nextStarted()))
        assertEquals(listOf("充值成功", "支付宝支付", "2积分"), recharges.filterIndexed { i, _ -> i != 2 })
        assertNearNow(recharges[2])
        val consumes = rows(open(navigate("consume")))
        assertEquals(listOf("充值", "2"), consumes.filterIndexed { i, _ -> i != 1 })
        assertNearNow(consumes[1])
    }

    @Test
    fun messagesAndConsumeLabelsFromTheServer() {
        // A different phone number signs in a user for whom the server has two messages and both
        // print and recharge consume entries.
        signIn(phone = "13800000001")
        val messages = open<MyMessageActivity>(navigate(null)).findViewById<ViewGroup>(R.id.rv_message)
        waitUntil { messages.childCount == 2 }
        assertTrue(texts(messages).containsAll(listOf("您的文件已打印完成，请及时取件。", "2019-06-01 10:30", "2019-05-20 18:05")))
        assertTrue(rows(open(navigate("consume"))).containsAll(listOf("打印消费", "充值")))
    }

    @Test
    fun noRecordsOrMessagesShowTheNoDataText() {
        signIn()
        // For a fresh user, both record pages and the message page show the no-data text and hide
        // their list; the message page's list uses its own id.
        for (page in listOf(open<RechargeRecordActivity>(navigate("recharge")), open<RechargeRecordActivity>(navigate("consume")),
                open<MyMessageActivity>(navigate(null)))) {
            waitUntil { page.findViewById<View>(R.id.tv_nodata).visibility == View.VISIBLE }
            assertEquals(View.GONE, page.findViewById<View>(if (page is MyMessageActivity) R.id.rv_message else R.id.rv_record).visibility)
        }
    }

    private fun openRecharge(): RechargeActivity {
        RouterManager.navigateTo(app, "/alnenex_mine/page/RechargeActivity")
        return open(nextStarted())
    }

    /** The intent ARouter gives the record page (flag) or, for a null flag, the message page. */
    private fun navigate(flag: String?): android.content.Intent {
        // A null flag takes the green-channel route to the message page; any other flag becomes
        // the "flag" string extra of the record page route.
        if (flag == null) RouterManager.navigateByGreenTo(app, "/alnenex_mine/page/MyMessageVm")
        else RouterManager.build("/alnenex_mine/page/RechargeRecordActivity").withString("flag", flag).greenChannel().navigation(app)
        return nextStarted()
    }

    /** Taps recharge and returns the number of the order the server handed out. */
    private fun recharge(page: RechargeActivity): String {
        page.findViewById<View>(R.id.btn_recharge).performClick()
        // ViewModelProviders.of on the same activity returns the same RechargeVm instance, so this
        // is the model the page fills with the trade number.
        val vm = ViewModelProviders.of(page as FragmentActivity).get(RechargeVm::class.java)
        waitUntil { vm.tradeNo.value != null }
        return vm.tradeNo.value!!
    }

    /** WeChat's answer to the pay request, sent to WXPayEntryActivity through the SDK's own channel. */
    private fun wechatAnswers(errCode: Int) {
        // The response is packed with PayResp.toBundle, together with the token key the SDK
        // channel carries, and sent to WXPayEntryActivity through MMessageActV2.
        val bundle = Bundle().apply { PayResp().also { it.errCode = errCode }.toBundle(this) }
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            content = "weixin://sendresp?from=wechat"
            this.bundle = bundle
        })
        // The entry activity must finish right after handling the answer.
        assertTrue(open<WXPayEntryActivity>(nextStarted()).isFinishing)
        waitUntil { true }
    }

    private fun hintDialog(page: RechargeActivity): View {
        // Pending fragment transactions are executed first, because a dialog shown through a
        // commit cannot be found by its tag until they run.
        page.supportFragmentManager.executePendingTransactions()
        waitUntil { (page.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog?)?.dialog?.isShowing == true }
        return (page.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog).dialog!!.window!!.decorView
    }

    private fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    private fun android.app.Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The visible texts of the record list's rows, once it has some. */
    private fun rows(page: RechargeRecordActivity): List<String> {
        val list = page.findViewById<ViewGroup>(R.id.rv_record)
        waitUntil { list.childCount > 0 }
        return texts(list)
    }

    /**
     * Record times have minute precision and are shown in UTC+8. The difference is truncated to
     * whole minutes, so a shown 10:31 passes at 10:33:59 (2 minutes) but fails from 10:34:00
     * onwards.
     */
    private fun assertNearNow(time: String) {
        val shown = LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
        assertTrue(Duration.between(shown, LocalDateTime.now(ZoneOffset.ofHours(8))).abs().toMinutes() <= 2)
    }
}

