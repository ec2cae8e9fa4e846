package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.parent.router.AdxCallBackImpl;
import com.dradenor.parent.router.QiyuCallbackServiceImpl;
import com.dradenor.parent.router.dynamic.DynamicConfigImpl;

import java.util.Map;

/** Routes of the "app" group: the app's answers to the ADX library (the user's grade, city, uid for its ad requests) its settings for the dynamic module library and its customer-service callback. */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/adx/adxCallBack", RouteMeta.build(RouteType.PROVIDER, AdxCallBackImpl.class, "/app/adx/adxCallBack", "app", null, -1, -2147483648));
    atlas.put("/app/dynamic/config", RouteMeta.build(RouteType.PROVIDER, DynamicConfigImpl.class, "/app/dynamic/config", "app", null, -1, -2147483648));
    atlas.put("/app/qiyu/qiyuCallbackService", RouteMeta.build(RouteType.PROVIDER, QiyuCallbackServiceImpl.class, "/app/qiyu/qiyuCallbackService", "app", null, -1, -2147483648));
  }
}
