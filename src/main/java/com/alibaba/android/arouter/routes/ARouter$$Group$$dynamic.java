package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syronix.dynamic.service.DynamicServiceImpl;

import java.util.Map;

/** Routes of the "dynamic" group: the dynamic module service, as its @Route path names it. */
public class ARouter$$Group$$dynamic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/dynamic/service", RouteMeta.build(RouteType.PROVIDER, DynamicServiceImpl.class, "/dynamic/service", "dynamic", null, -1, -2147483648));
  }
}
