/*
 * Native video ad built from native ad data, a render model and a slot, with a one-shot guard
 * around destroy.
 */
package app.ad.nativead;

import android.app.Activity;

import com.homework.fastad.common.AdSlot;
import com.homework.fastad.common.model.RenderModel;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public final class NativeVideoAd extends NativeAdBase {
    public int duration;
    public int position;

    public NativeVideoAd(Activity activity, NativeUnifiedADData nativeUnifiedADData, RenderModel renderModel, AdSlot adSlot) {
        super(activity, nativeUnifiedADData, renderModel, adSlot);
    }

    @Override
    public void destroy() {
        // getAndSet lets only the first call through to super.destroy; later calls return at once.
        if (this.destroyed.getAndSet(true)) {
            return;
        }
        super.destroy();
    }
}
