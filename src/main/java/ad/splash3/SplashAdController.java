/*
 * Splash loader that exposes its SplashView and listener as public fields for callers to set.
 */
package ad.splash3;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.homework.fastad.splash.SplashView;
import com.meituan.robust.ChangeQuickRedirect;

public final class SplashAdController extends SplashAdLoader {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ZybSplashListener shows this on load success only if it has already been set.
     */
    public SplashView splashView;
    public ZybSplashListener listener;

    public SplashAdController(Activity activity, Lifecycle lifecycle) {
        super(activity, lifecycle);
    }

}
