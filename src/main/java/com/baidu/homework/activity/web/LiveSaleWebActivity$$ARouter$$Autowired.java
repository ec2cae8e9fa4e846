/*
 * Fills a LiveSaleWebActivity's fields when ARouter runs injection. It looks up the serialization
 * service, then copies the launch intent's "url" extra into the activity's url field.
 */
package com.baidu.homework.activity.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class LiveSaleWebActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
        LiveSaleWebActivity substitute = (LiveSaleWebActivity)target;
        substitute.url = substitute.getIntent().getStringExtra("url");
    }
}
