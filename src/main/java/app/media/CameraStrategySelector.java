/*
 * Picks the bubble config to show for the current camera strategies. It reads the configured
 * bubble list and keeps each config whose shouldShow() is true, but only when some given strategy
 * has mode id 5. It then sorts the kept configs by ascending priority and returns the first one,
 * or null.
 */
package app.media;

import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy;

import app.camera2.BubbleConfig;
import kotlin.collections.CollectionsKt;
import app.config.CameraSDKConfigUtil;

import java.util.ArrayList;
import java.util.List;

public final class CameraStrategySelector {
    public static final CameraStrategySelector instance = new CameraStrategySelector();

    private CameraStrategySelector() {
    }

    /**
     * Returns null when the provider gives no list or nothing survives filtering, since
     * getOrNull(…, 0) covers the empty list. Example: kept priorities 3 and 1 yield the config
     * with priority 1.
     */
    public static BubbleConfig selectStrategy(List<? extends BaseCameraStrategy> cameraStrategies) {
        List<BubbleConfig> bubbleConfigs = instance.findBubbleConfigs(cameraStrategies);
        if (bubbleConfigs != null) {
            return CollectionsKt.getOrNull(bubbleConfigs, 0);
        }
        return null;
    }

    private List<BubbleConfig> findBubbleConfigs(List<? extends BaseCameraStrategy> cameraStrategies) {
        List<BubbleConfig> bubbleConfigList = CameraSDKConfigUtil.instance.getProvider().getConfig().bubbleConfigList();
        if (bubbleConfigList != null) {
            List<BubbleConfig> filtered = new ArrayList<>();
            for (BubbleConfig config : bubbleConfigList) {
                // The strategy search does not depend on the config, so it gives the same answer
                // on every pass. A null or empty strategy list drops every config.
                BaseCameraStrategy matched = null;
                if (cameraStrategies != null) {
                    for (BaseCameraStrategy strategy : cameraStrategies) {
                        // Only a strategy of camera mode 5 lets bubbles show
                        if (strategy.getModeItem().getModeId() == 5) {
                            matched = strategy;
                            break;
                        }
                    }
                }
                if (matched != null && config.shouldShow()) {
                    filtered.add(config);
                }
            }
            // Sorting happens only for a non-null provider list; a null list is returned unchanged
            // as null.
            bubbleConfigList = CollectionsKt.sortedWith(filtered, new StrategyComparator<>());
        }
        return bubbleConfigList;
    }
}
