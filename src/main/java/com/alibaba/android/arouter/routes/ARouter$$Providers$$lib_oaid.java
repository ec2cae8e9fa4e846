package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.oaid.impl.OaidProviderRouteImpl;

import java.util.Map;

/** The OAID provider under its interface name, so a lookup by type finds it. */
public class ARouter$$Providers$$lib_oaid implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dradenor.oaid.OaidProvider", RouteMeta.build(RouteType.PROVIDER, OaidProviderRouteImpl.class, "/oaid/OaidProvider", "oaid", null, -1, -2147483648));
  }
}
