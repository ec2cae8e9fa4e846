/*
 * Registers the app module's provider classes in ARouter's provider index. Each is keyed by the
 * fully qualified name of the interface it implements, so a lookup by interface type finds its
 * implementation and route. Each entry repeats the path and group that its group table gives, and
 * the two must stay the same.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dradenor.parent.router.AdxCallBackImpl;
import com.dradenor.parent.router.CropImageServiceImpl;
import com.dradenor.parent.router.ImpNaImpl;
import com.dradenor.parent.router.QiyuCallbackServiceImpl;
import com.dradenor.parent.router.TranslateServiceImpl;
import com.dradenor.parent.common.video_sdk.PlayerUIRouterImpl;
import com.dradenor.parent.router.dynamic.DynamicConfigImpl;
import com.dradenor.parent.activity.search.handwriting.HandwritingServiceImpl;

import java.util.Map;

/** The app module's providers under their interface names, so a lookup by type (AdxLibApplication's, ImpNavigator's, the dynamic library's, the handwriting check's, the player page's, the translate pages', the customer service's, the search-AI crop page's) finds them. */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The value carries the implementing class, its path and its group, with no parameter types
    // (null) and priority -1; the same arguments appear in the app group table.
    providers.put("com.dradenor.parent.adx.IAdxCallBack", RouteMeta.build(RouteType.PROVIDER, AdxCallBackImpl.class, "/app/adx/adxCallBack", "app", null, -1, -2147483648));
    // This entry sits in the app module's index, but its group is "imp", matching the entry in
    // ARouter$$Group$$imp rather than the app group.
    providers.put("com.dradenor.imp.router.ImpNaRoute", RouteMeta.build(RouteType.PROVIDER, ImpNaImpl.class, "/imp/native/path", "imp", null, -1, -2147483648));
    providers.put("com.syronix.dynamic.config.IDynamicConfig", RouteMeta.build(RouteType.PROVIDER, DynamicConfigImpl.class, "/app/dynamic/config", "app", null, -1, -2147483648));
    // The group is "handwriting", as in its own group table, even though the interface key comes
    // from a different package root.
    providers.put("com.homework.handwriting.router.HandwritingServiceRouter", RouteMeta.build(RouteType.PROVIDER, HandwritingServiceImpl.class, "/handwriting/load", "handwriting", null, -1, -2147483648));
    // The path "/player/ui" and the group "player" must match ARouter$$Group$$player, or a lookup
    // by type and a lookup by path would resolve differently.
    providers.put("com.dradenor.sdk.player.ui.router.IPlayerUIRouter", RouteMeta.build(RouteType.PROVIDER, PlayerUIRouterImpl.class, "/player/ui", "player", null, -1, -2147483648));
    providers.put("com.homework.translate.router.TranslateService", RouteMeta.build(RouteType.PROVIDER, TranslateServiceImpl.class, "/translate/load", "translate", null, -1, -2147483648));
    providers.put("com.dradenor.parent.qiyu.api.IQiyuCallbackService", RouteMeta.build(RouteType.PROVIDER, QiyuCallbackServiceImpl.class, "/app/qiyu/qiyuCallbackService", "app", null, -1, -2147483648));
    // The path and the group both use "search_ui"; renaming either here without changing
    // ARouter$$Group$$search_ui would make the two tables disagree.
    providers.put("com.homework.searchai.router.CropImageService", RouteMeta.build(RouteType.PROVIDER, CropImageServiceImpl.class, "/search_ui/crop_image", "search_ui", null, -1, -2147483648));
  }
}
