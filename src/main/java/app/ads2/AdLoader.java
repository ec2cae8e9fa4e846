/*
 * Loads ad slots one after another, using a counter shared with the caller. Each call to loadNext
 * with false advances the counter, shows the slot at the new position, and passes this loader
 * along so the slot can ask for the next one.
 */
package app.ads2;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.dradenor.parent.ads.advertise.AdvertiseConfig;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按顺序逐个加载 {@code loaders} 中广告位的执行器。
 */
public final class AdLoader implements AdSource {

    /**
     * Index of the slot shown last; the caller supplies it, so its starting value decides which
     * slot comes first.
     */
    public final AtomicInteger currentIndex;
    public final List<AdSlot2> loaders;
    public final DefaultAdListener listener;
    public final DefaultAdLoadCallback loadCallback;
    public final AdvertiseConfig adData;
    public final FrameLayout container;
    public final Lifecycle lifecycle;
    public final Activity activity;

    public AdLoader(AtomicInteger currentIndex, List<AdSlot2> loaders, Activity activity, Lifecycle lifecycle, FrameLayout container, AdvertiseConfig adData, DefaultAdLoadCallback loadCallback, DefaultAdListener listener) {
        this.currentIndex = currentIndex;
        this.loaders = loaders;
        this.activity = activity;
        this.lifecycle = lifecycle;
        this.container = container;
        this.adData = adData;
        this.loadCallback = loadCallback;
        this.listener = listener;
    }

    public void loadNext(boolean isSlotReady) {
        if (!isSlotReady) {
            // Example: with three slots and the counter at 0, idx becomes 1 and is not last; the
            // next call gives 2, which is marked last; a third call gives 3, which is out of
            // range, so nothing is shown.
            int idx = currentIndex.incrementAndGet();
            AdSlot2 next = idx >= 0 && idx < loaders.size() ? loaders.get(idx) : null;
            if (next != null)
                next.show(activity, lifecycle, container, idx == loaders.size() - 1, this, adData, loadCallback, listener);
        }
    }
}
