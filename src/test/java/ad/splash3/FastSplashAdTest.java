/*
 * Drives the splash ad classes under Robolectric without a real ad network. The first test builds
 * an AdLoader over two FastSplashAd slots that share one config. Its callback records each
 * failure's posId and marks the one flagged last. The test then shows the first slot and runs the
 * main looper so the failure chain plays out. The second test wraps a BaiduHalfSplashView around a
 * proxy NativeResponse and gives it a video view whose stop() is recorded. It then fires the
 * rendering-start event.
 */
package ad.splash3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ad.splash2.BaiduHalfSplashView;
import ad.splash2.BaiduVideoListener;
import app.ads2.AdIdentity;
import app.ads2.AdLoader;
import app.ads2.AdSlot2;
import app.ads2.DefaultAdListener;
import app.ads2.DefaultAdLoadCallback;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.dradenor.parent.ads.advertise.AdvertiseConfig;
import com.homework.fastad.common.AdSlot;
import com.homework.fastad.common.model.RenderModel;
import com.homework.fastad.model.AdPos;
import com.homework.fastad.model.CodePos;

/**
 * The launch splash's ad slots: with no ad filled, each slot's failure moves the loader on to the
 * next, and the page hears the failure of the ad position the config names, the last one marked
 * as last, so the splash goes on to the next screen; a video splash plays on once it starts rendering.
 */
@RunWith(RobolectricTestRunner.class)
public class FastSplashAdTest {

    @Test
    public void unfilledSlotsMoveOnAndTellThePageTheLastFailed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The callback value "230" is the posId both heard entries carry, so the position reported
        // comes from the config rather than from each slot.
        AdvertiseConfig config = new AdvertiseConfig.Builder().setLabel("kp").setCallback("230").build();
        final List<String> heard = new ArrayList<>();
        // Appends " last" only when isLast is set; with two slots the expected list is "230" then
        // "230 last".
        DefaultAdLoadCallback callback = new DefaultAdLoadCallback() {
            @Override
            public void onLoadResult(AdIdentity vendor, boolean isLast) {
                heard.add(vendor.posId + (isLast ? " last" : ""));
            }
        };
        List<AdSlot2> slots = Arrays.<AdSlot2>asList(new FastSplashAd(), new FastSplashAd());
        // Only slot 0 is shown by the test, so the second entry in heard can come only from the
        // loader passing on to the next slot after the first fails.
        AdLoader loader = new AdLoader(new AtomicInteger(0), slots, activity, activity.getLifecycle(), container,
                config, callback, new DefaultAdListener());

        slots.get(0).show(activity, activity.getLifecycle(), container, false, loader, config, callback, new DefaultAdListener());
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("230", "230 last"), heard);
        // With no ad filled, nothing is added to the container.
        assertTrue(container.getChildCount() == 0);
    }

    @Test
    public void videoSplashPlaysOnOnceItStartsRendering() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dynamic proxy answers every NativeResponse call with null, which stands in for an
        // SDK ad without loading one.
        NativeResponse ad = (NativeResponse) Proxy.newProxyInstance(NativeResponse.class.getClassLoader(),
                new Class<?>[]{NativeResponse.class}, (proxy, method, args) -> null);
        BaiduHalfSplashView splash = new BaiduHalfSplashView(ad, new RenderModel(), new AdSlot(new CodePos(), new AdPos()));
        splash.setMaterialType(2);
        final boolean[] stopped = {false};
        // Overriding stop() turns the call into a flag, so the assertion sees whether the listener
        // halted playback.
        XNativeView video = new XNativeView(activity) {
            @Override
            public void stop() {
                stopped[0] = true;
            }
        };
        splash.setVideoView(video);

        new BaiduVideoListener(splash, video).onRenderingStart();

        assertFalse(stopped[0]);
    }
}
