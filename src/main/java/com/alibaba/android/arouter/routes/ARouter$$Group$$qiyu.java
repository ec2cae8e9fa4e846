package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.parent.qiyu.service.QiYuServiceImpl;

import java.util.Map;

/** Routes of the "qiyu" group: the customer-service entry, as its @Route path names it. */
public class ARouter$$Group$$qiyu implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/qiyu/service", RouteMeta.build(RouteType.PROVIDER, QiYuServiceImpl.class, "/qiyu/service", "qiyu", null, -1, -2147483648));
  }
}
