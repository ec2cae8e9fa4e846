package ad.splash3;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import app.ads2.AdHolder;
import app.ads2.AdLoader;
import app.ads2.AdLogger;
import app.ads2.AdSlot2;
import app.ads2.DefaultAdListener;
import app.ads2.DefaultAdLoadCallback;

import com.dradenor.parent.ads.advertise.AdvertiseConfig;
import com.homework.fastad.splash.SplashView;

/**
 * The splash slot of the fastad mediation: it loads the ad position that the config names into the
 * container, and its listener reports the result to the page and moves the loader on.
 */
public final class FastSplashAd extends AdSlot2 {

    @Override
    public AdHolder getAdConfig() {
        return AdHolder.FAST_TYPE;
    }

    @Override
    public void init(Application application) {
        AdLogger.log("FastSplashAd init");
    }

    @Override
    public void show(Activity activity, Lifecycle lifecycle, FrameLayout container, boolean isLast, AdLoader provider,
                     AdvertiseConfig adConfig, DefaultAdLoadCallback adLoadCallback, DefaultAdListener adListener) {
        String codePos = adConfig.callback != null ? adConfig.callback.getFirst() : "";
        SplashAdController controller = new SplashAdController(activity, lifecycle);
        ZybSplashListener listener = new ZybSplashListener(controller, codePos, adConfig.label, adListener, isLast,
                provider, adLoadCallback, activity);
        controller.listener = listener;
        controller.splashView = new SplashView(activity, container, codePos, listener);
        AdLogger.log("FastSplashAd load " + codePos);
        controller.splashView.load();
    }
}
