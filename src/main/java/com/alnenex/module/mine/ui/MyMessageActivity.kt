/*
 * Lists the user's messages, fetched once at setup through MyMessageVm with the cached auth token.
 * observeData creates the view model, subscribes to its message list, shows loading and starts the
 * request. Each emitted list closes the loading dialog and then either fills the recycler view or
 * shows the no-data label.
 */
package com.alnenex.module.mine.ui

import android.arch.lifecycle.Observer
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.module.mine.R
import com.alnenex.module.mine.adapter.MyMessageAdapter
import com.alnenex.module.mine.constant.RouterPath
import com.alnenex.module.mine.utils.CacheUtils
import com.alnenex.module.mine.viewmodel.MyMessageVm

/**
 * My Message activity
 */
@Route(path = RouterPath.PAGE_MY_MESSAGE)
class MyMessageActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.hpmine_activity_mymessage

    private lateinit var mMessageVm: MyMessageVm
    private lateinit var mAdapter: MyMessageAdapter

    override fun initView() {
        observeData()
        findViewById<Titlebar>(R.id.titlebar).setLeftClick(object : View.OnClickListener{
            override fun onClick(v: View?) {
                navigateBack()
            }
        })
        findViewById<RecyclerView>(R.id.rv_message).layoutManager = LinearLayoutManager(this)
    }

    private fun observeData() {
        mMessageVm = createViewModel(MyMessageVm::class.java)
        // A null list only closes loading. A non-empty list gets a fresh adapter on every
        // emission, while an empty one hides the list and shows tv_nodata.
        mMessageVm.messageList.observe(this, Observer {
            closeLoading()
            it?.let {
                if(it.isNotEmpty()){
                    mAdapter = MyMessageAdapter(it)
                    findViewById<RecyclerView>(R.id.rv_message).adapter = mAdapter
                }else{
                    findViewById<TextView>(R.id.tv_nodata).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_message).visibility = View.GONE
                }

            }
        })

        showLoading()
        // The token is asserted non-null, so this needs a logged-in auth service.
        mMessageVm.getMyMessage(CacheUtils.accessToAuthService().getToken()!!)
    }

}
