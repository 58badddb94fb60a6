/*
 * Edits either the user's nickname or the user's email on one screen, and the routed title string
 * picks which. Routing fills the title and input, which the title bar and the field then show. The
 * save button sends the field's text and the cached auth token to ModifyNameVm. Each of the view
 * model's two Boolean results closes the loading dialog and toasts the outcome. On success it also
 * publishes the new value to the user info and leaves the page.
 */
package com.alnenex.module.mine.ui

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.mine.R
import com.alnenex.module.mine.constant.RouterPath
import com.alnenex.module.mine.utils.CacheUtils
import com.alnenex.module.mine.utils.postEmailToUserInfo
import com.alnenex.module.mine.utils.postNameToUserInfo
import com.alnenex.module.mine.viewmodel.ModifyNameVm

import indi.liyi.bullet.utils.util.EmptyUtil

/**
 * Modify name
 */
@Route(path = RouterPath.PAGE_MODIFY_NAME)
class ModifyNameActivity : BaseActivity(){

    /**
     * Routed extra that also picks the mode, since only the exact nickname title leads the save
     * handler to the name path.
     */
    @Autowired(name = "title")
    lateinit var mTitle: String

    @Autowired(name = "input")
    lateinit var mInput: String

    /**
     * Created in observeData, so the save handler works only after initView has run that method.
     */
    private lateinit var mModifyNameVm: ModifyNameVm

    override fun getLayoutId(): Int = R.layout.hpmine_activity_modify_name

    override fun initView() {
        // Must run first because mTitle and mInput are lateinit, and reading them before injection
        // throws.
        RouterManager.inject(this)
        observeData()
        addListener()
        findViewById<Titlebar>(R.id.titlebar).setTitle(mTitle)
        findViewById<EditText>(R.id.et_modify).setText(mInput)
    }

    private fun observeData() {
        mModifyNameVm = createViewModel(ModifyNameVm::class.java)
        mModifyNameVm.modifyNameResult.observe(this, object : Observer<Boolean> {
            // A null result fails the non-null assertion and crashes rather than counting as a
            // failure.
            override fun onChanged(t: Boolean?) {
                closeLoading()
                if(t!!) {
                    showToast("已修改昵称")
                    // Re-reads the field when the result arrives, so the posted name is the
                    // field's current text, which may differ from the text that was sent.
                    this@ModifyNameActivity.postNameToUserInfo(findViewById<EditText>(R.id.et_modify).text.toString())
                    navigateBack()
                }else{
                    showToast("修改昵称失败")
                }
            }
        })

        // Same flow as the name result, for the email mode.
        mModifyNameVm.modifyEmailResult.observe(this, Observer {
            closeLoading()
            if(it!!) {
                showToast("已修改邮箱")
                this@ModifyNameActivity.postEmailToUserInfo(findViewById<EditText>(R.id.et_modify).text.toString())
                navigateBack()
            }else{
                showToast("修改邮箱失败")
            }
        })


    }

    private fun addListener() {
        findViewById<Titlebar>(R.id.titlebar).setLeftClick(object : View.OnClickListener{
            override fun onClick(v: View?) {
                navigateBack()
            }
        })

        //保存
        findViewById<Titlebar>(R.id.titlebar).setRightTextClick(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val modify = findViewById<EditText>(R.id.et_modify).text.toString()
                // Any other title, not only the email one, falls through to the email path.
                if(mTitle == "修改昵称"){ // show edit name page
                    if(EmptyUtil.isEmpty(modify)) {
                        showToast("请输入昵称")
                    }else{
                        showLoading()
                        // Needs a logged-in auth service holding a token; the token is asserted
                        // non-null.
                        mModifyNameVm.modifyName(CacheUtils.accessToAuthService().getToken()!!, modify)
                    }
                } else {//show edite email pages
                    if(EmptyUtil.isEmpty(modify)) {
                        showToast("请输入邮箱")
                    }else{
                        showLoading()
                        mModifyNameVm.modifyEmail(CacheUtils.accessToAuthService().getToken()!!, modify)
                    }
                }
            }
        })
    }

}
