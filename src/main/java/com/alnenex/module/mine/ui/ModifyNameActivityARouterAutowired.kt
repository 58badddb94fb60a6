package com.alnenex.module.mine.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ModifyNameActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService ? = null
    /**
     * Fills mTitle and mInput from the intent extras named title and input; the target must be a
     * ModifyNameActivity.
     */
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val targetObj = `object` as ModifyNameActivity
        targetObj.mTitle = targetObj.getIntent().getStringExtra("title")
        targetObj.mInput = targetObj.getIntent().getStringExtra("input")
    }
}
