/*
 * Rebuilds the ad view's layout and applies it, reading the root, type, config and style stored on
 * the ad view at run time.
 */
package com.baidu.mobads.container.adview;

public class AdLayoutRunnable implements Runnable {

    final AdContainerView adView;

    public AdLayoutRunnable(AdContainerView adContainerView) {
        this.adView = adContainerView;
    }

    @Override
    public void run() {
        // Layout type 1 goes to the primary builder and every other type to the secondary one;
        // both builders still receive the type along with the other three inputs.
        if (AdContainerView.getLayoutType(adView) == 1) {
            AdContainerView.applyLayout(adView,
                    AdContainerView.createPrimaryLayout(adView,
                            AdContainerView.getLayoutRoot(adView),
                            AdContainerView.getLayoutType(adView),
                            AdContainerView.getLayoutConfig(adView),
                            AdContainerView.getLayoutStyle(adView)));
        } else {
            AdContainerView.applyLayout(adView,
                    AdContainerView.createSecondaryLayout(adView,
                            AdContainerView.getLayoutRoot(adView),
                            AdContainerView.getLayoutType(adView),
                            AdContainerView.getLayoutConfig(adView),
                            AdContainerView.getLayoutStyle(adView)));
        }
    }
}
