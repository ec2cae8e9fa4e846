/*
 * A banner adapter whose items are drawable resource ids, each loaded into the banner's image
 * view.
 */
package com.dradenor.parent.activity.classes;

import android.content.Context;

import com.baidu.homework.common.net.RecyclingImageView;
import com.dradenor.parent.widget.BannerPagerView;

import java.util.List;

public final class IntroducePagerAdapter extends BannerPagerView.BannerAdapter<Integer> {
    public IntroducePagerAdapter(Context context, List<Integer> data) {
        super(context, data);
    }

    @Override // com.dradenor.parent.widget.BannerPagerView.BannerAdapter
    public void bindItem(Integer resId, RecyclingImageView imageView) {
        // Null ids are skipped, and any error while setting the resource is discarded, so that
        // page stays without an image.
        if (resId != null) {
            try {
                imageView.setImageResource(resId.intValue());
            } catch (Throwable e) {
            }
        }
    }
}
