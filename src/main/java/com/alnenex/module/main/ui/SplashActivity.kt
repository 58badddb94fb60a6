/*
 * Launch screen. If this activity is not the root of its task, it finishes at once. Otherwise it
 * shows the splash layout and, after 1000 ms, opens the guide on a first open or the main screen
 * on later opens, then finishes. The delayed callback is removed in onDestroy.
 */
package com.alnenex.module.main.ui

import android.app.Activity
import android.os.Bundle
import android.os.Handler

import com.alnenex.module.main.R
import com.alnenex.module.main.utils.CacheUtils
import com.alnenex.module.main.utils.navigateToGuide
import com.alnenex.module.main.utils.navigateToMain

/**
 * 闪屏页
 */
class SplashActivity : Activity() {
    private val mHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When launched into an existing task, it closes so the screens already running stay in
        // front.
        if (!isTaskRoot) {
            finish()
            return
        }
        setContentView(R.layout.hpmain_activity_splash)
        initView()
    }

    /**
     * 延迟1秒加载，进入界面
     */
    fun initView() {
        // The flag is read before the delay, so its value at creation decides the target screen.
        val isFirstOpen = CacheUtils.isFirstOpen()
        mHandler.postDelayed({
            if (isFirstOpen) {
                navigateToGuide()
            } else {
                navigateToMain()
            }
            finish()
        }, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving during the delay cancels the pending navigation.
        mHandler.removeCallbacksAndMessages(null)
    }
}
