/*
 * Serves two roles through one owner field. Built with a NativeVideoAd, it relays that ad's video
 * player events; built with a kind code, it only wraps a new collection that snapshot copies. Most
 * media callbacks just log their own name when DebugConfig.isDebug is set, and only the error and
 * init callbacks act on the ad by reporting a status code to it.
 */
package app.listener;

import com.homework.alrato.util.AdLogger;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import adconfig.AdType;
import adconfig.DebugConfig;

import app.nativead.NativeVideoAd;

import java.util.ArrayList;
import java.util.HashMap;

public final class VideoAdListener implements NativeADMediaListener {
    /**
     * Holds the ad, a HashMap or an ArrayList, depending on the constructor used; callbacks that
     * cast it to NativeVideoAd throw a ClassCastException when it holds a collection.
     */
    public final Object owner;

    public VideoAdListener(int kind) {
        // Kind 1 gives a HashMap owner; every other kind, including the 0 that ListPool passes,
        // gives an ArrayList.
        switch (kind) {
            case 1:
                owner = new HashMap<>();
                new HashMap<>();
                return;
            default:
                owner = new ArrayList<>();
                return;
        }
    }

    public VideoAdListener(NativeVideoAd owner) {
        this.owner = owner;
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoClicked() {
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoCompleted() {
        if (DebugConfig.isDebug) {
            AdLogger.log("onVideoCompleted");
        }
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoError(AdError adError) {
        NativeVideoAd nativeAd = (NativeVideoAd) this.owner;
        var listener = nativeAd.loadCallback;
        if (listener != null) {
            // With a null error, the code falls back to 1 and the message becomes video player
            // errornull, because concatenating a null appends the text null.
            listener.onError(adError != null ? adError.getErrorCode() : 1, "video player error" + (adError != null ? adError.getErrorMsg() : null));
        }
        // Status 2 is reported whether or not a load callback was set.
        nativeAd.reportStatus(AdType.FLOW, nativeAd.adItem, 2);
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoInit() {
        NativeVideoAd nativeAd = (NativeVideoAd) this.owner;
        if (DebugConfig.isDebug) {
            AdLogger.log("onVideoInit");
        }
        // Status 1 is reported before handleVideoInit runs on the same ad.
        nativeAd.reportStatus(AdType.FLOW, nativeAd.adItem, 1);
        NativeVideoAd.handleVideoInit(nativeAd);
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoLoaded(int i) {
        if (DebugConfig.isDebug) {
            AdLogger.log("onVideoLoaded");
        }
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoLoading() {
        if (DebugConfig.isDebug) {
            AdLogger.log("onVideoLoading");
        }
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoPause() {
        if (DebugConfig.isDebug) {
            AdLogger.log("onVideoPause");
        }
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoReady() {
        if (DebugConfig.isDebug) {
            AdLogger.log("onVideoReady");
        }
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoResume() {
        if (DebugConfig.isDebug) {
            AdLogger.log("onVideoResume");
        }
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoStart() {
        if (DebugConfig.isDebug) {
            AdLogger.log("onVideoStart");
        }
    }

    @Override // com.qq.e.ads.nativ.NativeADMediaListener
    public void onVideoStop() {
    }

    // copy of the held list; empty when the owner is not a list
    public ArrayList snapshot() {
        // The catch also covers a HashMap owner, whose cast fails. The copy is shallow, so it
        // shares its elements with the held list.
        ArrayList arrayList = new ArrayList<>();
        try {
            arrayList.addAll((ArrayList) this.owner);
        } catch (Throwable unused) {
        }
        return arrayList;
    }
}
