package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.parent.router.ImpNaImpl;

import java.util.Map;

/** Routes of the "imp" group: the app's native hooks for the IMP pay page, as ImpNaImpl's @Route path names them. */
public class ARouter$$Group$$imp implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/imp/native/path", RouteMeta.build(RouteType.PROVIDER, ImpNaImpl.class, "/imp/native/path", "imp", null, -1, -2147483648));
  }
}
