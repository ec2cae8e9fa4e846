package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** The app module's route groups (its @Route classes), as ARouter's processor lists them: the ADX library's callback and the dynamic config (app), the IMP page's hooks, the handwriting check's service, the player page's and the translate pages' services, the QR scan screen (qr) and the search-AI crop service (search_ui). */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("imp", ARouter$$Group$$imp.class);
    routes.put("handwriting", ARouter$$Group$$handwriting.class);
    routes.put("player", ARouter$$Group$$player.class);
    routes.put("translate", ARouter$$Group$$translate.class);
    routes.put("qr", ARouter$$Group$$qr.class);
    routes.put("search_ui", ARouter$$Group$$search_ui.class);
  }
}
