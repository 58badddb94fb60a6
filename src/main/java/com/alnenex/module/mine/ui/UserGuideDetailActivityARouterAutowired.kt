/*
 * Copies the "title" and "subTitle" string extras of a UserGuideDetailActivity's intent into its
 * mTitle and mSubTitle fields, as the ISyringe step behind ARouter injection.
 */
package com.alnenex.module.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 用途: ARouter的注入类，辅助ARouter的注入工作
 */
class `UserGuideDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        //下面通过ARouter找到下面的 SerializationService的实例
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if the target is not that activity.
        val substitute = target as UserGuideDetailActivity
        substitute.mTitle = substitute.intent.getStringExtra("title")
        substitute.mSubTitle = substitute.intent.getStringExtra("subTitle")
    }
}
