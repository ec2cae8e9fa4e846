package com.kwad.sdk.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import java.util.Map;

/**
 * Stand-in for the Kuaishou ad SDK's loaded native ad (ad service, not rebuilt). No SDK loads ads
 * here, so the app never receives one; the type carries the members the app calls on a loaded ad.
 */
public interface KsNativeAd {
    int getECPM();

    void setBidEcpm(long winPrice, long secondPrice);

    void reportAdExposureFailed(int lossReason, AdExposureFailedReason reason);

    void reportAdVideoPlayStart();

    void reportAdVideoPlayEnd();

    /** clickViews: each view that takes the ad's clicks, with its click kind */
    void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews,
                                    AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
