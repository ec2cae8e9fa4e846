/*
 * Receives the outcome of a banner ad load: a list of banners, or an error.
 */
package com.dradenor.parent.activity.adx;

import com.baidu.homework.common.net.NetError;

import java.util.List;

public interface BannerAdxCallback {
    public void onSuccess(List<PhotographBannerData> bannerShowDataList);
    public void onError(NetError error);
}
