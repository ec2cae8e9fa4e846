package com.dradenor.parent.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The photograph tab's camera entrance animation: the app's Lottie view (asset loading, hardware
 * rendering, guarded drawing) under the name the photograph tab's layout and code use.
 */
public class PhotoLottieAnimationView extends SecureLottieAnimationView {

    public PhotoLottieAnimationView(Context context) {
        super(context);
    }

    public PhotoLottieAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PhotoLottieAnimationView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
