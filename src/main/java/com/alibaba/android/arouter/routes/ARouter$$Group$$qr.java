package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dradenor.ks.qrcode.activity.CaptureActivity;

import java.util.Map;

/** Routes of the "qr" group: the QR scan screen, as its @Route path names it. */
public class ARouter$$Group$$qr implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/qr/code/captureActivity", RouteMeta.build(RouteType.ACTIVITY, CaptureActivity.class, "/qr/code/captureActivity", "qr", null, -1, -2147483648));
  }
}
