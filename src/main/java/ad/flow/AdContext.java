package ad.flow;

import android.view.View;

import adflow.AdBase;
import auction.AdFreeType;

/**
 * Ad callbacks for binding ad-free data, render success and closing.
 */
public interface AdContext extends AdBase {
    void onAdClosed();

    void bindAdData(AdFreeType adFreeType);

    void onAdRenderSuccess(View adView);

}
