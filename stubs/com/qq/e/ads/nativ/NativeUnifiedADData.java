package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import android.view.View;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.IBidding;
import java.util.List;

/**
 * Stand-in for the GDT/YLH ad SDK's loaded native ad (ad service, not rebuilt). No SDK loads ads
 * here, so the app never receives one; the type carries the members the app calls on a loaded ad.
 */
public interface NativeUnifiedADData extends IBidding {
    int getEcpm();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                      List<View> clickViews);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void destroy();
}
