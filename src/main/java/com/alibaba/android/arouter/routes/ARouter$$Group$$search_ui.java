package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.parent.router.CropImageServiceImpl;

import java.util.Map;

/** Routes of the "search_ui" group: the app's service that hands a crop back to the search-AI crop page, as its @Route path names it. */
public class ARouter$$Group$$search_ui implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/search_ui/crop_image", RouteMeta.build(RouteType.PROVIDER, CropImageServiceImpl.class, "/search_ui/crop_image", "search_ui", null, -1, -2147483648));
  }
}
