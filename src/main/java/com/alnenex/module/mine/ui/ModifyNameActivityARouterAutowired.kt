/*
 * Copies the routed title and input string extras from the target ModifyNameActivity's intent into
 * its lateinit fields, after looking up ARouter's SerializationService. The target must be a
 * ModifyNameActivity, or the cast throws.
 */
package com.alnenex.module.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ModifyNameActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService ? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ModifyNameActivity
        substitute.mTitle = substitute.getIntent().getStringExtra("title")
        substitute.mInput = substitute.getIntent().getStringExtra("input")
    }
}
