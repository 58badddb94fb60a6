/*
 * Lets the user pick a nearby printer, after location permission is granted, and bind it to the
 * account. A tap on tv_machine goes through the generated permission check to checkPermissions.
 * That method either shows the cached list in SelectMachineDialog or asks PerfectInfoVm to load
 * it, and the printerList observer then caches the list and opens the dialog. Picking an item
 * stores mSelectedPrinter and shows its address, and the complete button sends its machineId to
 * bindMachine. The bindState observer closes the loading view and leaves the page on success.
 */
package com.alnenex.module.auth.ui

import android.Manifest
import android.arch.lifecycle.Observer
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.module.auth.R
import com.alnenex.module.auth.constant.RouterPath
import com.alnenex.module.auth.dialog.SelectMachineDialog
import com.alnenex.module.auth.viewmodel.PerfectInfoVm
import com.alnenex.module.map._exports.entity.PrinterListBean.PrinterBean

import indi.liyi.bullet.utils.util.EmptyUtil
import indi.liyi.bullet.utils.util.PermissionUtil

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@Route(path = RouterPath.PAGE_PERFECT_INFO)
@RuntimePermissions
class PerfectInfoActivity : BaseActivity() {
    /**
     * Assigned in observeData, so anything that reads it before initView has run would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPerfectInfoVm: PerfectInfoVm
    /**
     * Null until the first successful load; after that, later taps reuse it without fetching
     * again.
     */
    private var mPrinterList: List<PrinterBean>? = null
    /**
     * Stays null until a dialog item is clicked, and the complete button will not bind while it is
     * null.
     */
    private var mSelectedPrinter: PrinterBean? = null
    /**
     * Created lazily and reused; its data and callback are set again before every show.
     */
    private var mSelectMachineDialog: SelectMachineDialog? = null
    override fun getLayoutId(): Int = R.layout.hpauth_activity_perfect_info
    override fun initView() {
        // Must run first, because the listeners call the view model that this step creates.
        observeData()
        addListener()
    }

    private fun observeData() {
        mPerfectInfoVm = createViewModel(PerfectInfoVm::class.java)
        mPerfectInfoVm.bindState.observe(this, Observer {
            closeLoading()
            // A null value counts as failure here, like false.
            if (it == true) {
                showToast("绑定机器成功")
                navigateBack()
            } else {
                showToast("绑定机器失败")
            }
        })

        mPerfectInfoVm.printerList.observe(this, Observer {
            closeLoading()
            // Only null counts as a failed load; a non-null empty list still opens the dialog.
            if (it != null) {
                mPrinterList = it
                if (mSelectMachineDialog == null) {
                    mSelectMachineDialog = SelectMachineDialog()
                }
                mSelectMachineDialog!!.setData(mPrinterList!!)
                mSelectMachineDialog!!.setOnItemClickCallback(object : SelectMachineDialog.OnItemClickCallback {
                    override fun onItemClick(printer: PrinterBean) {
                        mSelectedPrinter = printer
                        val tvMachine = findViewById<TextView>(R.id.tv_machine)
                        // The two parts are joined with no separator, so "A" and "B" show as "AB".
                        tvMachine.text = printer.areaAddress + printer.detailAddress
                    }
                })
                mSelectMachineDialog!!.show(supportFragmentManager)
            } else {
                showToast("获取打印机数据失败")
            }
        })
    }

    private fun addListener() {
        val tvMachine = findViewById<TextView>(R.id.tv_machine)
        tvMachine.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Runs checkPermissions at once if both permissions are held; otherwise it asks
                // for them first.
                checkPermissionsWithPermissionCheck()
            }
        })

        val btnComplete = findViewById<Button>(R.id.btn_complete)
        btnComplete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mSelectedPrinter == null) {
                    showToast("请选择离你最近的打印机")
                } else {
                    // The bindState observer closes this loading view when the result arrives.
                    showLoading()
                    mPerfectInfoVm.bindMachine(mSelectedPrinter!!.machineId)
                }
            }
        })
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun checkPermissions() {
        // Does nothing unless both location permissions are held.
        if (PermissionUtil.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // A cached non-empty list is shown directly; otherwise the list is fetched, and the
            // printerList observer opens the dialog.
            if (!EmptyUtil.isEmpty(mPrinterList)) {
                if (mSelectMachineDialog == null) {
                    mSelectMachineDialog = SelectMachineDialog()
                }
                mSelectMachineDialog!!.setData(mPrinterList!!)
                mSelectMachineDialog!!.setOnItemClickCallback(object : SelectMachineDialog.OnItemClickCallback {
                    override fun onItemClick(printer: PrinterBean) {
                        mSelectedPrinter = printer
                        val tvMachine = findViewById<TextView>(R.id.tv_machine)
                        tvMachine.text = printer.areaAddress + printer.detailAddress
                    }
                })
                mSelectMachineDialog!!.show(supportFragmentManager)
            } else {
                showLoading()
                mPerfectInfoVm.getPrinterList()
            }
        }
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun refusePermissions() {
        showToast("请开启位置权限")
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun neverAskPermissions() {
        showToast("请开启位置权限")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Passes the result to the dispatcher, which sends request code 0 on to the three
        // annotated methods.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
