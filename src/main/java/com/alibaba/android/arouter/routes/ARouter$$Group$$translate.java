package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.parent.router.TranslateServiceImpl;

import java.util.Map;

/** Routes of the "translate" group: the translate pages' service (camera, records, word pages), as its @Route path names it. */
public class ARouter$$Group$$translate implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/translate/load", RouteMeta.build(RouteType.PROVIDER, TranslateServiceImpl.class, "/translate/load", "translate", null, -1, -2147483648));
  }
}
