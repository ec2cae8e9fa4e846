/*
 * Adds the "dynamic" route group class to the root table passed into loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$library implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The class suffix is library, yet the only group key it adds is "dynamic".
    routes.put("dynamic", ARouter$$Group$$dynamic.class);
  }
}
