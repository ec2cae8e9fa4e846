package ad.splash3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads2.AdIdentity;
import app.ads2.AdLoader;
import app.ads2.AdSlot2;
import app.ads2.DefaultAdListener;
import app.ads2.DefaultAdLoadCallback;

import com.dradenor.parent.ads.advertise.AdvertiseConfig;

/**
 * The launch splash's ad slots: with no ad filled, each slot's failure moves the loader on to the
 * next, and the page hears the failure of the ad position the config names, the last one marked
 * as last, so the splash goes on to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FastSplashAdTest {

    @Test
    public void unfilledSlotsMoveOnAndTellThePageTheLastFailed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdvertiseConfig config = new AdvertiseConfig.Builder().setLabel("kp").setCallback("230").build();
        final List<String> heard = new ArrayList<>();
        DefaultAdLoadCallback callback = new DefaultAdLoadCallback() {
            @Override
            public void onLoadResult(AdIdentity vendor, boolean isLast) {
                heard.add(vendor.posId + (isLast ? " last" : ""));
            }
        };
        List<AdSlot2> slots = Arrays.<AdSlot2>asList(new FastSplashAd(), new FastSplashAd());
        AdLoader loader = new AdLoader(new AtomicInteger(0), slots, activity, activity.getLifecycle(), container,
                config, callback, new DefaultAdListener());

        slots.get(0).show(activity, activity.getLifecycle(), container, false, loader, config, callback, new DefaultAdListener());
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("230", "230 last"), heard);
        assertTrue(container.getChildCount() == 0);
    }
}
