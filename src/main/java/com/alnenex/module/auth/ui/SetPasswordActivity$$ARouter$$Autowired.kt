/*
 * Injects the launching intent's "data" extra into SetPasswordActivity.mDataArray; ARouter finds
 * this ISyringe by the activity's class name and calls inject.
 */
package com.alnenex.module.auth.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SetPasswordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        this.serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SetPasswordActivity
        // The cast throws if the extra is absent or is not a String array.
        substitute.mDataArray = substitute.intent.getSerializableExtra("data") as Array<String>
    }
}
