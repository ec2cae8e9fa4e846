package com.baidu.mobads.sdk.api;

import android.view.View;
import java.util.List;

/**
 * Stand-in for the Baidu mobads SDK's loaded native ad (ad service, not rebuilt). No SDK loads ads
 * here, so the app never receives one; the type carries the members the app calls on a loaded ad.
 */
public interface NativeResponse {
    String getECPMLevel();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    View renderShakeView(int width, int height, AdShakeViewListener listener);

    void privacyClick();

    void permissionClick();

    void functionClick();

    /** The app's client bidding tells the SDK that this ad won ... */
    void biddingSuccess(java.util.LinkedHashMap<String, Object> info, BiddingListener listener);

    /** ... or lost, with the winner's price and network. */
    void biddingFail(java.util.LinkedHashMap<String, Object> info, BiddingListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();

        void adActReward(int code);

        void adActRewardSuccess();
    }

    interface AdShakeViewListener {
        void onDismiss();
    }
}
