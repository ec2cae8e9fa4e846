/*
 * Adds nothing to ZybAdLoader beyond a constructor that forwards the activity and lifecycle.
 */
package ad.splash3;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.ads.advertise.ZybAdLoader;

public class SplashAdLoader extends ZybAdLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SplashAdLoader(Activity activity, Lifecycle lifecycle) {
        super(activity, lifecycle);
    }

}
