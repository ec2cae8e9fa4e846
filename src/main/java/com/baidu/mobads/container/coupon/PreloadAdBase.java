/*
 * Serves as a base for ad containers that can show a small grey text label in the container view
 * when the ad's video is already in the image loader cache. The ad data is read from the container
 * context once, at construction. showPreloadLabel uses that data to decide whether to add the
 * label. destroy drops the label reference and then runs the base teardown.
 */
package com.baidu.mobads.container.coupon;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.container.AdContainer;
import com.baidu.mobads.container.adrequest.AdContainerContext;
import com.baidu.mobads.container.adrequest.AdRequest;
import com.baidu.mobads.container.util.DisplayUtils;
import com.baidu.mobads.container.util.cache.ImageLoader;

public abstract class PreloadAdBase extends AdContainer {
    /**
     * Stays null until showPreloadLabel actually adds a label.
     */
    public TextView preloadLabel = null;
    public AdRequest adData;

    public PreloadAdBase(AdContainerContext adContainerContext) {
        super(adContainerContext);
        // This is a snapshot taken at construction, so later changes to the context's ad data are
        // not seen here.
        this.adData = this.mAdContainerCxt.getAdData();
    }

    public void showPreloadLabel() {
        AdRequest data = this.adData;
        // All three checks must pass: ad data is present, its video URL is cached, and the app id
        // is not the literal "YOUR_APP_SID". Otherwise nothing is added.
        if (data != null && ImageLoader.getInstance(this.mAppContext).isCached(data.getVideoUrl()) && !"YOUR_APP_SID".equals(this.mAdContainerCxt.getAppId())) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are converted from dp, which places the label 36 dp below the top and 14 dp
            // in from the left of the container.
            layoutParams.topMargin = DisplayUtils.dpToPx(this.mAppContext, 36);
            layoutParams.leftMargin = DisplayUtils.dpToPx(this.mAppContext, 14);
            this.preloadLabel = new TextView(this.mAppContext);
            this.preloadLabel.setText("已预加载");
            this.preloadLabel.setTextColor(Color.parseColor("#999999"));
            // The size is set in pixels after converting 11 dp, so the text has the same physical
            // size at any screen density.
            this.preloadLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DisplayUtils.dpToPx(this.mAppContext, 11));
            this.mAdContainerCxt.getAdContainerView().addView(this.preloadLabel, layoutParams);
        }
    }

    @Override
    public void destroy() {
        // Only the field is cleared here, and this method does not itself remove the label view
        // from the container.
        this.preloadLabel = null;
        super.destroy();
    }

    @Override
    public void load() {
        super.load();
    }
}
