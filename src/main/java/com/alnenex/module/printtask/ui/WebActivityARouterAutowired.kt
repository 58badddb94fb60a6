/*
 * Sets WebActivity's mWebUrl from the launching intent's url extra; inject casts its target to
 * WebActivity and must run before that lateinit property is read.
 */
package com.alnenex.module.printtask.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * $ ARouter AutoWired Helper ^_^
 */
class `WebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: WebActivity = target as WebActivity
        substitute.mWebUrl = substitute.intent.getStringExtra("url")
    }
}
