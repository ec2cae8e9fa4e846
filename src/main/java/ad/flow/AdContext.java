package ad.flow;

import android.view.View;

import adflow.AdBase;
import auction.AdFreeType;
import com.homework.alrato.flow.AlraToExtraInfo;
import com.homework.fastad.util.AdError;

/**
 * What a feed ad's page hears from its flow: the request, load, render, show, click and close of
 * the ad, an ad-free grant and a click on the member entrance. Each is a no-op unless the page
 * handles it.
 */
public interface AdContext extends AdBase {
    default void onAdRequest() {
    }

    default void onAdLoaded(AlraToExtraInfo info) {
    }

    default void onAdLoadFailed(AdError error) {
    }

    default void onAdRenderSuccess(View adView) {
    }

    default void onAdRenderFailed(AdError error) {
    }

    default void onAdShow() {
    }

    default void onAdHide() {
    }

    default void onAdClicked() {
    }

    default void onAdClose() {
    }

    default void onAdFree(AdFreeType adFreeType) {
    }

    default void onLoginClick() {
    }
}
