/*
 * Fills ARouter's table for the "pay" group with two provider routes, one per pay service class,
 * keyed by path; each path must match the @Route path of its class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syronix.pay.IPayService2Impl;
import com.syronix.pay.IPayServiceImpl;

import java.util.Map;

/** Routes of the "pay" group: the two pay services, as their @Route paths name them. */
public class ARouter$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries share the "pay" group and differ only in path; a second put with the same path
    // would replace the first.
    atlas.put("/pay/payService", RouteMeta.build(RouteType.PROVIDER, IPayServiceImpl.class, "/pay/payService", "pay", null, -1, -2147483648));
    atlas.put("/pay/payService2", RouteMeta.build(RouteType.PROVIDER, IPayService2Impl.class, "/pay/payService2", "pay", null, -1, -2147483648));
  }
}
