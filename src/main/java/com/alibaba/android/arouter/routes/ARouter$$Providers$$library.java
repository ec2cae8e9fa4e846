package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.syronix.dynamic.service.DynamicServiceImpl;

import java.util.Map;

/** The dynamic module service under its interface name, so a lookup by type finds it. */
public class ARouter$$Providers$$library implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.syronix.dynamic.api.IDynamicService", RouteMeta.build(RouteType.PROVIDER, DynamicServiceImpl.class, "/dynamic/service", "dynamic", null, -1, -2147483648));
  }
}
