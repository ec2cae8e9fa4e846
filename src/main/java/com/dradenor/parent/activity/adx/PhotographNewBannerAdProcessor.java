/*
 * Loads banner ads for slots 915 and 916 in a single ad exchange request and turns each returned
 * item into a PhotographBannerData. Slot 915 entries go to the front of the list, and only when
 * the home IMP preference allows them. Slot 916 entries go to the end, and only when the item
 * reports an ad. Once the list is built, each entry gets tracking parameters based on its final
 * position, and the callback receives the list, or onError(null) if nothing was kept. Calling
 * cancel stops the request and makes any later response a no-op.
 */
package com.dradenor.parent.activity.adx;

import android.app.Activity;

import com.android.volley.Request;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.adx.splash.AdxUtils;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.common.net.model.v1.AdxAdExchange;
import com.dradenor.parent.common.net.model.v1.AdxAdExchange.ListItem;
import com.dradenor.parent.stat.StatKt;

import java.util.ArrayList;
import java.util.List;

public class PhotographNewBannerAdProcessor {
    private final List<PhotographBannerData> bannerDataList;
    private final BannerAdxCallback bannercallback;
    /**
     * Set by cancel, and checked at the top of the response handler so that a late response
     * neither touches the list nor calls back.
     */
    private boolean isFinish;
    /**
     * Kept so that cancel can stop the in-flight request.
     */
    private Request<?> mBannerAdxRequest;
    private final Activity mContext;

    public PhotographNewBannerAdProcessor(Activity mContext, BannerAdxCallback bannercallback) {
        this.mContext = mContext;
        this.bannercallback = bannercallback;
        this.bannerDataList = new ArrayList<>();
    }

    public final BannerAdxCallback getBannercallback() {
        return this.bannercallback;
    }

    public final List<PhotographBannerData> getBannerDataList() {
        return this.bannerDataList;
    }

    public final boolean isFinish() {
        return this.isFinish;
    }

    public final void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    /**
     * Entries are added to bannerDataList without clearing it first, so a second call adds to
     * whatever the list already holds.
     */
    public final void loadBannerData() {
        AdxAdExchange.Input input = AdxUtils.Companion.createInput("915,916");
        Activity activity = this.mContext;
        this.mBannerAdxRequest = ApiRequest.request(activity, input, new ApiRequest.ResponseListener<AdxAdExchange>() {
            @Override
            public void onResponse(AdxAdExchange adxAdExchange) {
                // A null response or a null list is dropped silently, with no callback at all.
                if (!PhotographNewBannerAdProcessor.this.isFinish() && !(adxAdExchange == null || adxAdExchange.list == null)) {
                    boolean showHomeImpAd = PreferenceUtils.getBoolean(CommonPreference.IS_SHOW_HOME_IMP_AD);
                    int size = adxAdExchange.list.size();
                    for (int i = 0; i < size; i++) {
                        ListItem listItem = adxAdExchange.list.get(i);
                        PhotographBannerData photographBannerData = new PhotographBannerData();
                        photographBannerData.setCreativeid(String.valueOf(listItem.creativeid));
                        String img = listItem.img;
                        photographBannerData.setImg(img);
                        photographBannerData.setAd(true);
                        boolean needShowAd = true;
                        // An item needs showing only when adtype is 1. Any other value sets the
                        // flag to false.
                        if (listItem.adtype != 1) {
                            needShowAd = false;
                        }
                        photographBannerData.setNeedShowAd(needShowAd);
                        photographBannerData.setItemInfo(listItem);
                        // The grade is appended to adurl before initParams runs, so the
                        // ParamManager built from this adurl includes it.
                        if ("915".equals(listItem.psid) && "IMP".equals(listItem.dspname)) {
                            listItem.adurl = listItem.adurl + "&grade=" + UserUtil.getCommonGradeId();
                        }
                        // slot 915 goes first, and only when the home IMP ad is enabled
                        if (showHomeImpAd && "915".equals(listItem.psid) && "1".equals(listItem.ishavead)) {
                            // Inserting at index 0 puts slot 915 ahead of slot 916 whatever the
                            // response order. For example, a response of [916, 915] gives the list
                            // [915, 916].
                            PhotographNewBannerAdProcessor.this.getBannerDataList().add(0, photographBannerData);
                            // An impression ping and a load stat are sent only for items kept in
                            // the list. Skipped items send neither.
                            AdxUtils.Companion.sendPing(listItem.thirdadurl, null, null);
                            StatKt.log("ADX_PHOTOGRAPH_BANNER_LOAD", "position", "1");
                        } else if ("916".equals(listItem.psid) && "1".equals(listItem.ishavead)) {
                            PhotographNewBannerAdProcessor.this.getBannerDataList().add(photographBannerData);
                            AdxUtils.Companion.sendPing(listItem.thirdadurl, null, null);
                            StatKt.log("ADX_PHOTOGRAPH_BANNER_LOAD", "position", "2");
                        }
                    }
                    // Runs after all inserts, so each rank matches the entry's final position. A
                    // front-inserted 915 entry gets rank "1".
                    int index = 0;
                    for (PhotographBannerData bannerData : PhotographNewBannerAdProcessor.this.getBannerDataList()) {
                        bannerData.initParams(index);
                        index++;
                    }
                    if (PhotographNewBannerAdProcessor.this.getBannerDataList().size() > 0) {
                        PhotographNewBannerAdProcessor.this.getBannercallback().onSuccess(PhotographNewBannerAdProcessor.this.getBannerDataList());
                    } else {
                        // With no entries kept, onError is called with a null error, so
                        // implementers must handle null here.
                        PhotographNewBannerAdProcessor.this.getBannercallback().onError(null);
                    }
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError netError) {
                // Network errors go straight to the callback.
                PhotographNewBannerAdProcessor.this.getBannercallback().onError(netError);
            }
        });
    }

    /**
     * Safe to call before loadBannerData or more than once. It just marks the processor finished
     * when there is no request to cancel.
     */
    public final void cancel() {
        Request<?> request = this.mBannerAdxRequest;
        if (request != null) {
            request.cancel();
        }
        this.isFinish = true;
    }
}
