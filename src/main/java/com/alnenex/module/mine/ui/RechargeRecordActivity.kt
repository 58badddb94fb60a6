/*
 * Shows either the recharge records or the consume records of the current user, chosen by the
 * "flag" extra. initView first injects the extra. checkPage then creates only the matching view
 * model and sets the title. observeData subscribes to that model's record list, shows a loading
 * indicator and requests the records with the cached auth token. When a list arrives, loading
 * closes. A non-empty list gets its own adapter on the shared RecyclerView, while an empty list
 * hides it and shows the no-data text. Any other flag leaves both view models null, so nothing is
 * requested.
 */
package com.alnenex.module.mine.ui

import android.arch.lifecycle.Observer
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.mine.R
import com.alnenex.module.mine.adapter.ConsumeRecordAdapter
import com.alnenex.module.mine.adapter.RechargeRecordAdapter
import com.alnenex.module.mine.constant.RouterPath
import com.alnenex.module.mine.utils.CacheUtils
import com.alnenex.module.mine.viewmodel.ConsumeRecordVm
import com.alnenex.module.mine.viewmodel.RechargeRecordVm

import kotlinx.android.synthetic.main.hpmine_activity_recharge_record.*

@Route(path = RouterPath.PAGE_RECHARGE_RECORD)
class RechargeRecordActivity : BaseActivity() {

    // checkPage only acts on the values "recharge" and "consume", and this must be set before it
    // runs.
    @Autowired(name = "flag")
    lateinit var mPageFlag: String

    // Non-null only for the "recharge" flag, and observeData uses null to skip this branch.
    private var mRechargeRecordVm: RechargeRecordVm? = null

    private lateinit var mRechargeRecordAdapter: RechargeRecordAdapter

    private var mConsumeRecordVm: ConsumeRecordVm? = null

    private lateinit var mConsumeRecordAdapter: ConsumeRecordAdapter

    override fun getLayoutId(): Int {
        return R.layout.hpmine_activity_recharge_record
    }

    override fun initView() {
        // Must run before checkPage, which reads mPageFlag; reversing the order would read an
        // unset lateinit.
        RouterManager.inject(this)

        checkPage()

        // Depends on checkPage having created a view model, otherwise neither branch runs.
        observeData()

        rv_record.layoutManager = LinearLayoutManager(this)

        titlebar.setLeftClick(View.OnClickListener { navigateBack() })
    }

    private fun checkPage() {
        if (mPageFlag == "recharge") {
            titlebar.setTitle("充值记录")
            mRechargeRecordVm = createViewModel(RechargeRecordVm::class.java)
        } else if (mPageFlag == "consume") {
            titlebar.setTitle("消费记录")
            mConsumeRecordVm = createViewModel(ConsumeRecordVm::class.java)
        }
    }

    private fun observeData() {
        if (mRechargeRecordVm != null) {

            mRechargeRecordVm!!.recordList.observe(this, Observer { list ->
                closeLoading()
                // A null list still closes loading but leaves the views unchanged.
                if (list != null) {
                    if (list.isNotEmpty()) {
                        mRechargeRecordAdapter = RechargeRecordAdapter(list)
                        rv_record.adapter = mRechargeRecordAdapter
                    } else {
                        //无数据的情况
                        tv_nodata.visibility = View.VISIBLE
                        rv_record.visibility = View.GONE
                    }
                }
            })
            showLoading()

            // The !! throws if no token is cached, so this page needs a logged-in user.
            val token = CacheUtils.accessToAuthService().getToken()!!
            mRechargeRecordVm!!.getRechargeRecord(token)

        }

        if (mConsumeRecordVm != null) {
            mConsumeRecordVm!!.recordList.observe(this, Observer { list ->
                closeLoading()
                if (list != null) {
                    if (list.isNotEmpty()) {
                        mConsumeRecordAdapter = ConsumeRecordAdapter(list)
                        rv_record.adapter = mConsumeRecordAdapter
                    } else {
                        //无数据的情况
                        tv_nodata.visibility = View.VISIBLE
                        rv_record.visibility = View.GONE
                    }
                }
            })
            showLoading()

            // The same token rule applies here: with no cached token the request is never made and
            // the call throws.
            val token = CacheUtils.accessToAuthService().getToken()!!
            mConsumeRecordVm!!.getConsumeRecord(token)
        }
    }
}
