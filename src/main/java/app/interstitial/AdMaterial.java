package app.interstitial;

import com.alrato.csj.CsjHalfInterstitialAdapter;
import com.homework.fastad.util.AdError;

/**
 * The CSJ half interstitial's tie to its adapter ({@link #this$0}): the holder's clicks, show,
 * close and load errors reach the adapter through it.
 */
public final class AdMaterial {
    public final CsjHalfInterstitialAdapter this$0;

    public AdMaterial(CsjHalfInterstitialAdapter adapter) {
        this.this$0 = adapter;
    }

    /** The image or the video of the ad failed: the adapter's ad failed. */
    public final void onError(int code, String msg) {
        this$0.notifyFail(AdError.create(String.valueOf(code), msg));
    }
}
