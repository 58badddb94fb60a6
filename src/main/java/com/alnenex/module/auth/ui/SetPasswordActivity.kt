/*
 * Finishes one of three account flows, chosen by the title string in mDataArray[0]: account
 * registration, WeChat-bind registration, or a forgotten-password reset. initView injects the
 * array, then attaches observers to SetPasswordVm's LiveData and attaches the click listeners.
 * submit validates the form and calls the view model, and the observers later close the loading
 * indicator and either toast or navigate back. Choosing a printer takes a location-permission
 * request, a printer list fetched once and cached in mPrinterList, and a reused
 * SelectMachineDialog whose pick is stored in mSelectedPrinter.
 */
package com.alnenex.module.auth.ui

import android.Manifest
import android.arch.lifecycle.Observer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.auth.R
import com.alnenex.module.auth.constant.RouterPath
import com.alnenex.module.auth.dialog.SelectMachineDialog
import com.alnenex.module.auth.utils.navigateToProtocol
import com.alnenex.module.auth.utils.postMsgToLogin
import com.alnenex.module.map._exports.entity.PrinterListBean.PrinterBean

import indi.liyi.bullet.utils.util.EmptyUtil
import indi.liyi.bullet.utils.util.PermissionUtil

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@Route(path = RouterPath.PAGE_SET_PASSWORD)
@RuntimePermissions
class SetPasswordActivity : BaseActivity() {

    /**
     * Index 0 is the title and mode and index 1 is the phone number; bind mode also reads the
     * unionid at 2, the avatar at 3 and the nickname at 4.
     */
    @Autowired(name = "data")
    lateinit var mDataArray: Array<String>

    /**
     * Set in observeData, so submit and selectMachine need initView to have run first.
     */
    private lateinit var mSetPwdVm: SetPasswordVm
    /**
     * Null means no list has been delivered yet, which makes selectMachine fetch one instead of
     * reopening the dialog.
     */
    internal var mPrinterList: List<PrinterBean>? = null
    /**
     * Created by the second printerList observer whenever a non-null list arrives, which is also
     * when mPrinterList becomes non-null, so selectMachine can dereference it.
     */
    internal var mSelectMachineDialog: SelectMachineDialog? = null
    /**
     * Required before a registration submit; its machineId is sent with the account.
     */
    internal var mSelectedPrinter: PrinterBean? = null

    override fun getLayoutId(): Int {
        return R.layout.hpauth_activity_set_password
    }

    override fun initView() {
        // Must come first, because mDataArray is lateinit and is read just below.
        RouterManager.inject(this)
        observeData()
        addListener()

        val titlebar: Titlebar = findViewById(R.id.titlebar)
        titlebar.setTitle(mDataArray[0])

        // The reset flow calls modifyPassword, which takes neither an email nor a machine, so
        // those rows are hidden.
        if (mDataArray[0] == resources.getString(R.string.hpauth_verify_title_forgetPwd)) {
            findViewById<LinearLayout>(R.id.ll_email).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_machine).visibility = View.GONE
        }
    }

    private fun observeData() {
        mSetPwdVm = createViewModel(SetPasswordVm::class.java)

        // Both printerList observers receive every delivered value.
        mSetPwdVm.printerList.observe(this, Observer { printerBeanList ->
            closeLoading()
            mPrinterList = printerBeanList
            // A null list is the failure that the second observer shows.
            if (mPrinterList != null && EmptyUtil.isEmpty(mPrinterList)) {
                // An empty but non-null list toasts here, while the second observer still opens
                // the dialog with that empty list.
                showToast("获取打印机数据失败")
            }
        })
        mSetPwdVm.registerState.observe(this, Observer {
            // Only false is handled here, and a null value throws on the non-null assertion.
            if (!it!!) {
                // 注册失败
                closeLoading()
                showToast(R.string.hpauth_setPwd_register_failed)
            }
        })
        // Both outcomes leave the screen; only success also posts the message to the login page.
        mSetPwdVm.loginState.observe(this, Observer {
            closeLoading()
            if (it!!) {
                // 登录成功
                postMsgToLogin()
                navigateBack()
            } else {
                navigateBack()
            }
        })
        mSetPwdVm.modifyPwdState.observe(this, Observer {
            closeLoading()
            // A null state is treated as a failure.
            if (it ?: false) {
                // 修改成功
                showToast(R.string.hpauth_setPwd_modify_success)
                navigateBack()
            } else {
                // 修改失败
                showToast(R.string.hpauth_setPwd_modify_failed)
            }
        })
        val printerliveData = mSetPwdVm.printerList
        printerliveData.observe(this, Observer { printerBeanList ->
            closeLoading()
            if (printerBeanList != null) {
                mPrinterList = printerBeanList
                if (mSelectMachineDialog == null) {
                    mSelectMachineDialog = SelectMachineDialog()
                }
                // Each delivery resets the data and replaces the item callback on the same dialog
                // instance.
                mSelectMachineDialog!!.setData(mPrinterList!!)
                mSelectMachineDialog!!.setOnItemClickCallback(object :
                    SelectMachineDialog.OnItemClickCallback {
                    override fun onItemClick(printerBean: PrinterBean) {
                        mSelectedPrinter = printerBean
                        val tvMachine =
                            findViewById<TextView>(R.id.tv_machine)
                        // Area and detail address are joined with no separator.
                        tvMachine.text =
                            printerBean.areaAddress + printerBean.detailAddress
                    }
                })
                // Opening the dialog here means the first tap, which only triggers the fetch,
                // still ends with the list on screen.
                mSelectMachineDialog!!.show(supportFragmentManager)
            } else {
                showToast("获取打印机数据失败")
            }
        })
    }

    private fun addListener() {

        // return button
        val titlebar: Titlebar = findViewById(R.id.titlebar)
        titlebar.setLeftClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                navigateBack()
            }
        })

        // location click button
        val tvMachine = findViewById<TextView>(R.id.tv_machine)
        tvMachine.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // PermissionsDispatcher's companion call requests both location permissions if
                // they are missing and runs checkPermissions once they are granted.
                this@SetPasswordActivity.checkPermissionsWithPermissionCheck()
            }
        })

        // protocol page navigation
        val tvProtocol = findViewById<TextView>(R.id.tv_protocol)
        tvProtocol.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@SetPasswordActivity.navigateToProtocol()
            }
        })

        // submit button
        val btnSubmit = findViewById<Button>(R.id.btn_submit)
        btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                submit()
            }
        })
    }

    @NeedsPermission(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Opens nothing itself: it replaces the tv_machine listener, so the tap that granted
     * permission just rewires the view, and the next tap calls selectMachine directly.
     */
    fun checkPermissions() {
        if (PermissionUtil.hasPermissions(
                this, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            val tvMachine = findViewById<TextView>(R.id.tv_machine)
            tvMachine.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    selectMachine()
                }
            })
        }
    }

    @OnPermissionDenied(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )
    fun refusePermissions() {
        showToast("请开启位置权限")
    }

    @OnNeverAskAgain(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )
    fun neverAskPermissions() {
        showToast("请开启位置权限")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to PermissionsDispatcher's handler, which then calls checkPermissions,
        // refusePermissions or neverAskPermissions.
        onRequestPermissionsResult(
            requestCode, grantResults
        )
    }

    private fun selectMachine() {
        // With no list yet, this only starts a fetch; the second printerList observer shows the
        // dialog when the result arrives.
        if (mPrinterList == null) {
            showLoading()
            mSetPwdVm.getPrinterList()
        } else {
            // Reuses the cached list and dialog and rebinds the same selection callback as the
            // observer.
            mSelectMachineDialog!!.setData(mPrinterList!!)
            mSelectMachineDialog!!.setOnItemClickCallback(object :
                SelectMachineDialog.OnItemClickCallback {
                override fun onItemClick(printerBean: PrinterBean) {
                    mSelectedPrinter = printerBean
                    var tvMachine = findViewById<TextView>(R.id.tv_machine)
                    tvMachine.text = printerBean.areaAddress + printerBean.detailAddress
                }
            })
            mSelectMachineDialog!!.show(supportFragmentManager)
        }
    }

    private fun submit() {
        // Index 1 holds the phone number, which every mode sends.
        var phone = mDataArray[1]; // phoneNo
        // Checks run in order and only the first failing one shows a toast; a reset-mode title
        // that matches no branch sends nothing.
        var etPwd1 = findViewById<EditText>(R.id.et_pwd1)
        var pwd1 = etPwd1!!.text!!.toString()
        var etPwd2 = findViewById<EditText>(R.id.et_pwd2)
        var pwd2 = etPwd2!!.text!!.toString()

        if (phone.isBlank()) {
            showToast(R.string.hpauth_login_empty_phoneNo)
        } else if (phone.length != 11) {
            showToast(R.string.hpauth_login_error_phoneNo)
        } else if (pwd1.isBlank()) {
            showToast(R.string.hpauth_login_empty_password)
        } else if (pwd1 != pwd2) {
            // 两次密码不相等
            showToast(R.string.hpauth_setPwd_pwds_not_equal)
        } else if (pwd1.length < 6 || pwd1.length > 20) {
            // 登录密码校验
            showToast(R.string.hpauth_login_error_password)
        } else if (mDataArray[0] == resources.getString(R.string.hpauth_verify_title_register) || mDataArray[0] == resources.getString(
                R.string.hpauth_bindWx_title
            )
        ) {
            if (mSelectedPrinter == null) {
                showToast("请选择离你最近的打印机")
            } else {
                showLoading()
                // Note the index order: the nickname comes from index 4 and the avatar from index
                // 3.
                if (mDataArray[0].equals(resources.getString(R.string.hpauth_bindWx_title))) {
                    // bindWx
                    var unionid = mDataArray[2]
                    var nickname = mDataArray[4]
                    var avatar = mDataArray[3]
                    var machineId = mSelectedPrinter!!.machineId
                    var etEmail = findViewById<EditText>(R.id.et_email)
                    var email = etEmail!!.text.toString()
                    // Failure comes back through registerState, and loginState decides where to
                    // navigate.
                    mSetPwdVm.registerByWx(
                        phone,
                        pwd1,
                        unionid,
                        nickname,
                        avatar,
                        machineId,
                        email
                    )

                } else {
                    // 普通注册
                    var machineId = mSelectedPrinter!!.machineId
                    var etEmail = findViewById<EditText>(R.id.et_email)
                    var email = etEmail!!.text.toString()
                    mSetPwdVm.registerByAccount(phone, pwd1, machineId, email)
                }
            }
        } else if (mDataArray[0] == resources.getString(R.string.hpauth_verify_title_forgetPwd)) {
            // forgetPwd
            showLoading()
            // pwd1 and pwd2 are equal by this point; the result comes back through modifyPwdState.
            mSetPwdVm.modifyPassword(phone, pwd1, pwd2)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Makes sure no loading indicator outlives the activity.
        clear()
    }

    private fun clear() {
        closeLoading()
    }
}
