package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the YLH (GDT) SDK's native ad loader (ad service, not rebuilt): there is no ad
 * network here, so every load answers "no ad" to its listener on the main thread.
 */
public class NativeUnifiedAD {
    public static final int NO_AD = 5004;

    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(int count) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(NO_AD, "no ad")));
        }
    }
}
