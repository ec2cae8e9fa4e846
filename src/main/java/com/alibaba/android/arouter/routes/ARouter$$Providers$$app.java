package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.parent.router.AdxCallBackImpl;
import com.dradenor.parent.router.ImpNaImpl;

import java.util.Map;

/** The app module's providers under their interface names, so a lookup by type (AdxLibApplication's, ImpNavigator's) finds them. */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dradenor.parent.adx.IAdxCallBack", RouteMeta.build(RouteType.PROVIDER, AdxCallBackImpl.class, "/app/adx/adxCallBack", "app", null, -1, -2147483648));
    providers.put("com.dradenor.imp.router.ImpNaRoute", RouteMeta.build(RouteType.PROVIDER, ImpNaImpl.class, "/imp/native/path", "imp", null, -1, -2147483648));
  }
}
