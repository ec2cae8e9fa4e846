/*
 * Adds one route group to the caller's root table, under a key that differs from the class suffix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$lib_voice_evaluate implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key is "voice", not "voice_evaluate", and matches the group class name.
    routes.put("voice", ARouter$$Group$$voice.class);
  }
}
