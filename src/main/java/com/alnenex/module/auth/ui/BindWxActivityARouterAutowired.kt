/*
 * Fills BindWxActivity.mWxInfo from the launching intent's "wxInfo" serializable extra cast to
 * Array<String>; any other target, or a missing or differently typed extra, makes a cast throw.
 */
package com.alnenex.module.auth.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `BindWxActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as BindWxActivity
        substitute.mWxInfo = substitute.intent.getSerializableExtra("wxInfo") as Array<String>
    }
}
