package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.parent.common.video_sdk.PlayerUIRouterImpl;

import java.util.Map;

/** Routes of the "player" group: the player page's login, VIP and page hooks, as its @Route path names it. */
public class ARouter$$Group$$player implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/player/ui", RouteMeta.build(RouteType.PROVIDER, PlayerUIRouterImpl.class, "/player/ui", "player", null, -1, -2147483648));
  }
}
