package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.parent.qiyu.service.QiYuServiceImpl;

import java.util.Map;

/** The customer-service provider under its interface name, so a lookup by type finds it. */
public class ARouter$$Providers$$lib_qiyu implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dradenor.parent.qiyu.api.IQiyuService", RouteMeta.build(RouteType.PROVIDER, QiYuServiceImpl.class, "/qiyu/service", "qiyu", null, -1, -2147483648));
  }
}
