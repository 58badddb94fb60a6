/*
 * Runs a points recharge screen: the user picks or types an amount, chooses WeChat or Alipay, and
 * presses recharge. That press asks RechargeVm for an order. The orderInfo observer passes the
 * order to the matching pay helper. A WeChat result comes back as an EventBus event, and an Alipay
 * result as a message to mHandler. Either success path calls updatePoint, and the restPoint
 * observer then shows the new balance and saves it into the cached user info. selectPayMethod
 * keeps mOrderType and mPayType in step, and initView must run it before either field is read.
 */
package com.alnenex.module.mine.ui

import android.arch.lifecycle.Observer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.dialog.CommonDialog
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.lib.router.RouterConsts
import com.alnenex.lib.thirdparty.pay.AliPayHelper
import com.alnenex.lib.thirdparty.pay.PayResult
import com.alnenex.lib.thirdparty.pay.WxPayHelper
import com.alnenex.module.auth._exports.bean.UserInfoBean
import com.alnenex.module.mine.R
import com.alnenex.module.mine.constant.RouterPath
import com.alnenex.module.mine.entity.OrderInfoBean
import com.alnenex.module.mine.utils.CacheUtils
import com.alnenex.module.mine.utils.navigateToProtocol
import com.alnenex.module.mine.utils.navigateToRechargeRecord
import com.alnenex.module.mine.viewmodel.RechargeVm

import indi.liyi.bullet.utils.util.EmptyUtil
import indi.liyi.bullet.utils.util.Event
import indi.liyi.bullet.utils.util.EventBusUtil
import indi.liyi.bullet.utils.util.GsonUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@Route(extras = RouterConsts.EXTRA_NEED_LOGIN, path = RouterPath.PAGE_RECHARGE)
class RechargeActivity : BaseActivity(), View.OnClickListener {
    /**
     * PAY_TYPE values go to updatePoint, while the ORDER_TYPE values in the companion go to
     * getOrderInfo.
     */
    private val PAY_TYPE_WX = "wechat_android"
    private val PAY_TYPE_ALI = "alipay_android"
    private var mRechargeAmount: String? = null
    /**
     * This lateinit is first assigned by selectPayMethod(true) in initView, so no click handler
     * can read it uninitialized.
     */
    private lateinit var mPayType: String
    private lateinit var mOrderType: String
    private lateinit var mRechargeVm: RechargeVm
    private var hintDialog: CommonDialog? = null
    private lateinit var mUserInfo: UserInfoBean
    /**
     * Receives the Alipay result passed to AliPayHelper.pay.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Alipay SDK result message
            if (msg.what == 111) {
                // Only status 9000 updates points. Every other status just shows a toast, and
                // unlisted codes fall through to the generic failure toast.
                val payResult = PayResult(msg.obj as Map<String, String>)
                val resultStatus = payResult.resultStatus
                if (TextUtils.equals(resultStatus, "9000")) {
                    updatePoint()
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    showToast("支付失败")
                } else if (TextUtils.equals(resultStatus, "5000")) {
                    showToast("重复请求")
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    showToast("已取消支付")
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    showToast("网络连接出错")
                } else if (TextUtils.equals(resultStatus, "6004") || TextUtils.equals(resultStatus, "6008")) {
                    showToast("正在处理中")
                } else {
                    showToast("支付失败")
                }
            }
        }
    }

    companion object {
        const val ORDER_TYPE_WX = "WECHATPAY"
        const val ORDER_TYPE_ALI = "ALIPAY"
    }

    override fun getLayoutId(): Int {
        return R.layout.hpmine_activity_recharge
    }


    /**
     * observeData runs before addListener, so mRechargeVm exists before any recharge click can use
     * it.
     */
    override fun initView() {
        EventBusUtil.register(this)
        observeData()
        addListener()

        // The double-bang throws if no user is cached. The route declares
        // RouterConsts.EXTRA_NEED_LOGIN.
        mUserInfo = CacheUtils.accessToAuthService().getUserInfo()!!
        selectPayMethod(true)

        //显示剩余积分
        val pointText = if (mUserInfo.bonusPoint != 0) mUserInfo.bonusPoint else mUserInfo.point
        findViewById<TextView>(R.id.tv_rest_point).text = pointText.toString()
    }

    private fun observeData() {
        mRechargeVm = createViewModel(RechargeVm::class.java)
        //充值回调
        mRechargeVm.tradeNo.observe(this, Observer {
            closeLoading()
            if (EmptyUtil.isEmpty(it)) {
                showToast("获取订单信息失败，请重试")
            }
        })

        mRechargeVm.orderInfo.observe(this, Observer<OrderInfoBean> {
            // The bean is serialized to a string and reparsed because both pay helpers take a
            // JSONObject.
            val orderInfoStr = GsonUtil.objToString(it!!)
            val jsonObj = JSONObject(orderInfoStr)

            // Reads mOrderType at callback time, which is the method selected when recharge was
            // pressed unless the user switched it meanwhile.
            if (TextUtils.equals(mOrderType, ORDER_TYPE_WX)) {                  //微信充值
                WxPayHelper.pay(this@RechargeActivity, jsonObj)
            } else {                                                            //支付宝充值
                AliPayHelper.pay(this@RechargeActivity, mHandler, jsonObj)
            }
        })

        // The new balance arrives as a string. Both bonusPoint and point get the same value, so
        // the display rule in initView shows it either way.
        mRechargeVm.restPoint.observe(this, Observer {
            closeLoading()
            if (EmptyUtil.isEmpty(it)) {
                showToast("积分更新失败，请联系客服")
            } else {
                findViewById<TextView>(R.id.tv_rest_point).text = it
                showHintDialog("支付成功")
                mUserInfo.bonusPoint = it!!.toInt()
                mUserInfo.point = it.toInt()
                CacheUtils.accessToAuthService().saveUserInfo(mUserInfo)
            }
        })
    }

    /**
     * The MAIN thread mode lets this handler touch views directly. Only the lib_3rd_wxpay_result
     * index is handled: data "0" updates points, "-2" shows a toast, "-1" shows the dialog, and
     * any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: Event<String>) {
        if ("lib_3rd_wxpay_result" == event.index) {
            if ("0" == event.data) {
                updatePoint()
            } else if ("-2" == event.data) {
                showToast("取消支付")
            } else if ("-1" == event.data) {
                showHintDialog("支付失败")
            }
        }
    }

    private fun addListener() {
        findViewById<Titlebar>(R.id.titlebar).setLeftClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navigateBack()
            }
        })
        findViewById<Titlebar>(R.id.titlebar).setRightTextClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@RechargeActivity.navigateToRechargeRecord()
            }
        })

        findViewById<Button>(R.id.btn_money_2).setOnClickListener(this)
        findViewById<Button>(R.id.btn_money_5).setOnClickListener(this)
        findViewById<Button>(R.id.btn_money_10).setOnClickListener(this)
        findViewById<Button>(R.id.btn_money_20).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_pay_wx).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_pay_ali).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_recharge_protocol).setOnClickListener(this)
        findViewById<Button>(R.id.btn_recharge).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Amount buttons only fill the input field. Nothing is charged until btn_recharge is
            // pressed.
            R.id.btn_money_2, R.id.btn_money_5, R.id.btn_money_10, R.id.btn_money_20 -> fillRechargeAmount(v as Button)

            R.id.rl_pay_wx -> selectPayMethod(true)

            R.id.rl_pay_ali -> selectPayMethod(false)

            R.id.tv_recharge_protocol -> navigateToProtocol("1")

            R.id.btn_recharge -> {
                // An empty field shows a toast, and so does a value below 1. For example, "0" is
                // rejected, while "5" starts loading and requests an order with the current
                // mOrderType.
                mRechargeAmount = findViewById<EditText>(R.id.et_money).text.toString()
                if (EmptyUtil.isEmpty(mRechargeAmount)) {                                //金额为空
                    showToast("请输入充值金额")
                } else if (mRechargeAmount!!.toInt() < 1) {                              //金额小于1元
                    showToast("每次充值不得小于1元")
                } else {
                    showLoading()
                    val token = mUserInfo.token!!
                    mRechargeVm.getOrderInfo(token, mRechargeAmount!!, mOrderType)
                }
            }
        }
    }

    private fun fillRechargeAmount(b: Button) {
        // Strips the 元 suffix from the button label, so "10元" becomes "10".
        val requestAmount = b.text.toString().replace("元", "")
        findViewById<EditText>(R.id.et_money).setText(requestAmount)
    }

    /**
     * Keeps the two check icons mutually exclusive and sets both type fields in one place.
     */
    private fun selectPayMethod(isWxPay: Boolean) {
        findViewById<ImageView>(R.id.iv_wxPay_check).setSelected(isWxPay)
        findViewById<ImageView>(R.id.iv_aliPay_check).setSelected(!isWxPay)

        mOrderType = if (isWxPay) ORDER_TYPE_WX else ORDER_TYPE_ALI
        mPayType = if (isWxPay) PAY_TYPE_WX else PAY_TYPE_ALI
    }

    private fun showHintDialog(title: String) {
        // The dialog is created once and reused. Its title and buttons are reset on every show.
        if (hintDialog == null) {
            hintDialog = CommonDialog()
        }
        hintDialog!!.setTitle(title)
        hintDialog!!.showLeft(false)
        hintDialog!!.setRight("知道了")

        hintDialog!!.show(supportFragmentManager)
    }

    /**
     * 更新积分
     */
    private fun updatePoint() {
        showLoading()
        val token = mUserInfo.token!!
        // Uses the amount currently in the input field when the payment result arrives.
        val amount = findViewById<EditText>(R.id.et_money).text.toString()
        mRechargeVm.updatePoint(token, amount, mPayType)
    }

    /**
     * 释放资源
     */
    private fun clear() {
        // Matches the EventBus registration in initView. The dialog reference is dropped after
        // closing, so a later showHintDialog would build a new one.
        EventBusUtil.unregister(this)
        closeLoading()
        if (hintDialog != null) {
            hintDialog!!.close()
            hintDialog = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clear()
    }
}
