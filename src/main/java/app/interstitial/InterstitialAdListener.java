/*
 * Relays interstitial ad events from the SDK callback interface to the holder's host. Both click
 * callbacks run the same sequence: they optionally intercept the click, report a ReportEvent to
 * the host's outer object, then call afterAdClick. A show event is forwarded as onAdShown. With a
 * null host, only interception and afterAdClick run.
 */
package app.interstitial;

import adconfig.AdType;
import auction.ReportEvent;

import com.bytedance.sdk.openadsdk.f0;

public final class InterstitialAdListener implements f0.a_2 {
    public final InterstitialAdHolder ad;

    public InterstitialAdListener(InterstitialAdHolder ad) {
        this.ad = ad;
    }

    @Override
    public final void a() {
        InterstitialAdHolder holder = this.ad;
        int clickType;
        // Click type 2 marks an intercepted click and 1 a plain one. The flag passed to
        // ReportEvent is read again after interceptClick has run.
        if (holder.shouldInterceptClick()) {
            holder.interceptClick(AdType.INTERSTITIAL);
            clickType = 2;
        } else {
            clickType = 1;
        }
        AdMaterial host = holder.host;
        if (host != null) {
            ReportEvent event = new ReportEvent(clickType, holder.shouldInterceptClick());
            host.this$0.onAdClicked(event);
        }
        holder.afterAdClick();
    }

    @Override
    public final void onAdClicked() {
        InterstitialAdHolder holder = this.ad;
        int clickType;
        if (holder.shouldInterceptClick()) {
            holder.interceptClick(AdType.INTERSTITIAL);
            clickType = 2;
        } else {
            clickType = 1;
        }
        AdMaterial host = holder.host;
        if (host != null) {
            ReportEvent event = new ReportEvent(clickType, holder.shouldInterceptClick());
            host.this$0.onAdClicked(event);
        }
        holder.afterAdClick();
    }

    @Override
    public final void onAdShow() {
        AdMaterial host = this.ad.host;
        if (host != null) {
            host.this$0.onAdShown();
        }
    }
}
