/*
 * Copies the "flag" string extra from a RechargeRecordActivity's launching Intent into its
 * mPageFlag field. The target passed to inject must be that activity, or the cast throws.
 */
package com.alnenex.module.mine.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RechargeRecordActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        RechargeRecordActivity substitute = (RechargeRecordActivity) target;

        // A missing extra stores null here, so a later Kotlin read of the lateinit mPageFlag
        // throws.
        substitute.mPageFlag = substitute.getIntent().getStringExtra("flag");
    }
}
