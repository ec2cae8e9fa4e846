package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.parent.activity.search.handwriting.HandwritingServiceImpl;

import java.util.Map;

/** Routes of the "handwriting" group: the app's service for the handwriting check, as its @Route path names it. */
public class ARouter$$Group$$handwriting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/handwriting/load", RouteMeta.build(RouteType.PROVIDER, HandwritingServiceImpl.class, "/handwriting/load", "handwriting", null, -1, -2147483648));
  }
}
