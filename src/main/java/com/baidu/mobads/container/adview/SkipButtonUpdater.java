/*
 * Sets up the skip control: one pending resize of the skip area, a click listener on its
 * container, the countdown text format, and a plain label when the current text has no seconds
 * suffix.
 */
package com.baidu.mobads.container.adview;

public class SkipButtonUpdater implements Runnable {
    final AdContainerView adView;

    public SkipButtonUpdater(AdContainerView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        // Runs only while the pending flag is set, and clears it, so the resize happens once.
        if (AdContainerView.isSkipSizePending(adView)) {
            int minWidth;
            if (AdContainerView.getSkipContainer(adView) != null && AdContainerView.getSkipTextView(adView) != null) {
                float w = AdContainerView.getSkipContainer(adView).getLayoutParams().width;
                // Widen the skip area by twice the text size.
                minWidth = (int) (AdContainerView.getSkipTextView(adView).getTextSize() * 2 + w);
                // With a container width of 100 and a text size of 30, minWidth is 160, and the
                // container is widened only if it is narrower than that.
                if (AdContainerView.getSkipContainer(adView).getLayoutParams().width < minWidth) {
                    AdContainerView.getSkipContainer(adView).getLayoutParams().width = minWidth;
                }
            } else {
                minWidth = 0;
            }

            if (AdContainerView.getSkipTextView(adView) != null) {
                AdContainerView.getSkipTextView(adView).getLayoutParams().width = minWidth;
                AdContainerView.getSkipTextView(adView).setWidth(minWidth);
            }
            AdContainerView.setSkipSizePending(adView, false);
        }

        if (AdContainerView.getSkipContainer(adView) != null) {
            AdContainerView.getSkipContainer(adView).setOnClickListener(new SkipClickListener(this));
        }

        AdContainerView.setSkipTextFormat(adView, "跳过%ds");
        // Text that already contains s is left alone; otherwise it is replaced by the literal text
        // before %d in the format.
        if (AdContainerView.getSkipTextView(adView) == null
                || AdContainerView.getSkipTextView(adView).getText().toString().contains("s")) {
            return;
        }
        AdContainerView.getSkipTextView(adView).setText("跳过");
    }
}
