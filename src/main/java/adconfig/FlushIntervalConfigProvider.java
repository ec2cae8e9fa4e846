/*
 * Looks up the flush interval configuration of ad position "231" through the strategy config
 * singleton. It returns null when that position is absent.
 */
package adconfig;

import com.homework.fastad.model.AdPos;
import com.homework.alrato.model.FlushIntervalTimeConfig;
import com.homework.fastad.strategy.AlraToStrategyConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FlushIntervalConfigProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取广告位 231 的刷新间隔配置，没有广告位时返回 null
     */
    public static final FlushIntervalTimeConfig getFlushIntervalConfig() {
        // When a Robust patch handles this call, its result is returned and the lookup below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{"231"}, null, changeQuickRedirect, true, 2538, new Class[]{String.class}, FlushIntervalTimeConfig.class);
        if (proxy.isSupported) {
            return (FlushIntervalTimeConfig) proxy.result;
        }
        AdPos adPos = AlraToStrategyConfig.Companion.getInstance().getAdPos("231");
        // A missing position yields null, so callers must handle a null configuration.
        if (adPos != null) {
            return adPos.flushIntervalTimeConfig;
        }
        return null;
    }
}
