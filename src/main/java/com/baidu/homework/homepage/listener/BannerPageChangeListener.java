/*
 * Looks up the tapped position in the banner list, reads that banner's address and starts the page
 * from the fragment's activity.
 */
package com.baidu.homework.homepage.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.live.main.banner.BannerViewPager;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.jump.LivePageJumpHelper;
import com.baidu.homework.livecommon.helper.LiveRouteHelper;

import java.util.List;

/**
 * Opens the page of a tapped home banner: an "app:" address through the router, any other one as
 * a sale page. A banner without an address does nothing.
 */
public class BannerPageChangeListener implements BannerViewPager.OnPageClickListener {
    private final Fragment fragment;
    private final List<Indexoperatedata.BannerListItem> bannerList;

    public BannerPageChangeListener(Fragment fragment, List<Indexoperatedata.BannerListItem> bannerList) {
        this.fragment = fragment;
        this.bannerList = bannerList;
    }

    @Override
    public void onPageClick(BannerViewPager viewPager, int position) {
        Activity activity = fragment.getActivity();
        // Returns quietly when the fragment has no activity, when there is no list, or when the
        // position is out of range, such as position 3 in a three-item list.
        if (activity == null || bannerList == null || position < 0 || position >= bannerList.size()) {
            return;
        }
        String url = bannerList.get(position).jumpUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The router turns the address into an intent, and if it returns null the tap does
        // nothing. LivePageJumpHelper chooses between the cached web page and the router by its
        // switch.
        if (url.startsWith("app:")) {
            Intent intent = LiveRouteHelper.createRouteIntent(url);
            if (intent != null) {
                activity.startActivity(intent);
            }
        } else {
            LivePageJumpHelper.openSellPageByCacheSwitch(activity, url);
        }
    }
}
