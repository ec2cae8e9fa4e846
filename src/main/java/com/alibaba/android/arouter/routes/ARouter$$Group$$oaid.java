package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.oaid.impl.OaidProviderRouteImpl;

import java.util.Map;

/** Routes of the "oaid" group: the device id (OAID) provider, as its @Route path names it. */
public class ARouter$$Group$$oaid implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/oaid/OaidProvider", RouteMeta.build(RouteType.PROVIDER, OaidProviderRouteImpl.class, "/oaid/OaidProvider", "oaid", null, -1, -2147483648));
  }
}
