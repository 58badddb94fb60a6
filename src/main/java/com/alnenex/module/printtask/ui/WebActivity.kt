/*
 * Shows a page in a WebView with JavaScript enabled, loading the address passed in as the url
 * extra. initView injects that extra before reading it, adjusts the title bar and icons by the
 * kind of address, then loads the page and wires the icons to the guide and map pages. Addresses
 * under the app's asset folder get a fixed title and keep both icons, and any other address hides
 * both icons.
 */
package com.alnenex.module.printtask.ui

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.printtask.R
import com.alnenex.module.printtask.constant.RouterPath
import com.alnenex.module.printtask.utils.navigateToGuide
import com.alnenex.module.printtask.utils.navigateToMap

@Route(path = RouterPath.PAGE_WEB)
class WebActivity : BaseActivity() {
    @Autowired(name = "url")
    lateinit var mWebUrl: String

    override fun getLayoutId() = R.layout.printtask_activity_web

    override fun initView() {
        // Must run first, because mWebUrl is lateinit and read just below.
        RouterManager.inject(this)
        findViewById<Titlebar>(R.id.titlebar_web).setLeftClick(View.OnClickListener { navigateBack() })
        findViewById<WebView>(R.id.webView).getSettings().setJavaScriptEnabled(true);
        if (mWebUrl.startsWith("file:///android_asset")) {
            findViewById<Titlebar>(R.id.titlebar_web).setTitle("操作步骤")
        } else {
            findViewById<ImageView>(R.id.iv_guide).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_location).visibility = View.GONE
        }
        findViewById<WebView>(R.id.webView).loadUrl(mWebUrl)
        addListener()
    }

    private fun addListener() {
        findViewById<ImageView>(R.id.iv_guide).setOnClickListener {
            navigateToGuide()
        }
        findViewById<ImageView>(R.id.iv_location).setOnClickListener {
            navigateToMap()
        }
    }
}
