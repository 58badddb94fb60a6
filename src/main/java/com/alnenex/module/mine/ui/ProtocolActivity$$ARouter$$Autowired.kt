/*
 * Copies the "type" string extra from a ProtocolActivity's launching intent into its mType field
 * when inject is called. The target must be a ProtocolActivity, or the cast throws.
 */
package com.alnenex.module.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ProtocolActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ProtocolActivity
        substitute.mType = substitute.intent.getStringExtra("type")
    }
}
