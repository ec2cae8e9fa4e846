/*
 * Fetches ad items for the two photograph home-page banner slots "807" and "808", turns each
 * accepted item into a PhotographBannerData, and reports the resulting list through
 * BannerAdxCallback. loadBannerData starts the request and keeps it in mBannerAdxRequest. Its
 * response handler fills bannerDataList, numbers each entry with initParams, then calls onSuccess
 * if the list is non-empty or onError(null) otherwise. cancel stops the stored request and sets
 * isFinish, after which a late response is dropped without any callback.
 */
package com.dradenor.parent.activity.adx;

import android.app.Activity;
import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.android.volley.Request;
import com.baidu.homework.common.net.c;
import com.baidu.homework.common.net.d;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.n;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.adx.splash.AdxUtils;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.common.net.model.v1.AdxAdExchange;
import com.dradenor.parent.stat.StatKt;
import com.dradenor.parent.utils.StatEventUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 拍题主页banner
 */
public class PhtographBannerAdProcessor {

    /**
     * Held only so cancel can stop the request; it is null until loadBannerData runs.
     */
    private Request<?> mBannerAdxRequest;
    /**
     * Set by cancel or setFinish; once true, the response handler returns before touching the list
     * or the callback.
     */
    private boolean isFinish;
    private final Activity mContext;
    private final BannerAdxCallback bannercallback;
    private final List<PhotographBannerData> bannerDataList;

    public PhtographBannerAdProcessor(Activity context, BannerAdxCallback bannerAdxCallback) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(bannerAdxCallback, "bannercallback");
        mContext = context;
        bannercallback = bannerAdxCallback;
        bannerDataList = new ArrayList<>();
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

    public final void loadBannerData() {
        // One request covers both slots, and each returned item carries its own psid, which the
        // handler below uses to place it.
        AdxAdExchange.Input createInput = AdxUtils.Companion.createInput("807,808");
        this.mBannerAdxRequest = c.a((Context) this.mContext, (InputBase) createInput, new c.c_2<AdxAdExchange>() {

            @Override
            public void onResponse(AdxAdExchange adxAdExchange) {
                // A cancelled processor or a null body ends here with no callback at all, so the
                // caller sees neither onSuccess nor onError.
                if (PhtographBannerAdProcessor.this.isFinish() || adxAdExchange == null) {
                    return;
                }
                // The flag read here picks between the two placement modes below: true keeps items
                // for both slots, false keeps a single 807 item.
                boolean showMultiFrame = n.e(CommonPreference.HOME_BANNER_SHOW_MULTI_FRAME);
                Collection<AdxAdExchange.ListItem> collection = adxAdExchange.list;
                Intrinsics.checkNotNullExpressionValue(collection, "adxAdExchange.list");
                int size = collection.size();

                for (int index = 0; index < size; index++) {
                    AdxAdExchange.ListItem listItem = adxAdExchange.list.get(index);
                    PhotographBannerData data = new PhotographBannerData();
                    data.setCreativeid(String.valueOf(listItem.creativeid));
                    String img = listItem.img;
                    Intrinsics.checkNotNullExpressionValue(img, "item.img");
                    data.setImg(img);
                    data.setAd(true);
                    // needShowAd is true only for adtype 1, while isAd is set true for every
                    // entry.
                    data.setNeedShowAd(listItem.adtype == 1);
                    data.setItemInfo(listItem);
                    // The grade is appended to the shared listItem before it is filed, so itemInfo
                    // and the URL later read by initParams carry it. This runs for any 807 item
                    // whose dspname is exactly "IMP", even one that is later skipped because
                    // ishavead is not "1".
                    if (Intrinsics.areEqual(listItem.psid, "807") && Intrinsics.areEqual(listItem.dspname, "IMP")) {
                        listItem.adurl += "&grade=" + UserUtil.getCommonGradeId();
                    }
                    // Example in multi-frame mode: items [808, 807], both with ishavead "1", give
                    // 808 appended and then 807 inserted at index 0, so the list is [807, 808] and
                    // each slot is pinged and logged once.
                    if (showMultiFrame) {
                        if (Intrinsics.areEqual(listItem.psid, "807") && Intrinsics.areEqual(listItem.ishavead, "1")) {
                            PhtographBannerAdProcessor.this.getBannerDataList().add(0, data);
                            AdxUtils.Companion.sendPing(listItem.thirdadurl, null, null);
                            StatKt.log("ADX_PHOTOGRAPH_BANNER_LOAD", "position", "1");
                        } else if (Intrinsics.areEqual(listItem.psid, "808") && Intrinsics.areEqual(listItem.ishavead, "1")) {
                            PhtographBannerAdProcessor.this.getBannerDataList().add(data);
                            AdxUtils.Companion.sendPing(listItem.thirdadurl, null, null);
                            StatKt.log("ADX_PHOTOGRAPH_BANNER_LOAD", "position", "2");
                        }
                    } else if (Intrinsics.areEqual(listItem.psid, "807") && Intrinsics.areEqual(listItem.ishavead, "1")) {
                        // Single-frame mode keeps only the first 807 item that has an ad; 808
                        // items are ignored, and the break stops the scan.
                        PhtographBannerAdProcessor.this.getBannerDataList().add(0, data);
                        AdxUtils.Companion.sendPing(listItem.thirdadurl, null, null);
                        StatKt.log("ADX_PHOTOGRAPH_BANNER_LOAD", "position", "1");
                        break;
                    }
                }

                // Positions follow list order, so the 807 entry inserted at index 0 gets position
                // 0 and the 808 entry gets position 1.
                int position = 0;
                for (PhotographBannerData photographBannerData : PhtographBannerAdProcessor.this.getBannerDataList()) {
                    int nextPosition = position + 1;
                    // Reachable only after int overflow; the check mirrors an indexed for-each.
                    if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    photographBannerData.initParams(position);
                    position = nextPosition;
                }
                if (PhtographBannerAdProcessor.this.getBannerDataList().size() > 0) {
                    PhtographBannerAdProcessor.this.getBannercallback().onSuccess(PhtographBannerAdProcessor.this.getBannerDataList());
                } else {
                    // An empty list, for example when no item has ishavead "1", is reported as an
                    // error with no error object.
                    PhtographBannerAdProcessor.this.getBannercallback().onError(null);
                }
            }
        }, new c.b_2() {

            @Override
            public void onErrorResponse(d error) {
                // Request failures pass the error object through unchanged.
                PhtographBannerAdProcessor.this.getBannercallback().onError(error);
            }
        });
    }

    /**
     * Also works before loadBannerData, since a null request is skipped; isFinish is set either
     * way, so a response already on its way is ignored.
     */
    public final void cancel() {
        Request<?> request = this.mBannerAdxRequest;
        if (request != null) {
            request.cancel();
        }
        this.isFinish = true;
    }

    /**
     * One banner entry holds display fields copied from an ad item plus the stat parameters built
     * by initParams; creativeid and img start as empty strings and reject null.
     */
    public static final class PhotographBannerData {
        private AdxAdExchange.ListItem itemInfo;
        private boolean needShowAd;
        private StatEventUtil.ParamManager params;

        private String creativeid = "";
        private String img = "";
        private boolean isAd;

        public final String getCreativeid() {
            return this.creativeid;
        }

        public final void setCreativeid(String creativeid) {
            Intrinsics.checkNotNullParameter(creativeid, "<set-?>");
            this.creativeid = creativeid;
        }

        public final String getImg() {
            return this.img;
        }

        public final void setImg(String img) {
            Intrinsics.checkNotNullParameter(img, "<set-?>");
            this.img = img;
        }

        public final boolean isAd() {
            return this.isAd;
        }

        public final void setAd(boolean isAd) {
            this.isAd = isAd;
        }

        public final boolean getNeedShowAd() {
            return this.needShowAd;
        }

        public final void setNeedShowAd(boolean needShowAd) {
            this.needShowAd = needShowAd;
        }

        public final AdxAdExchange.ListItem getItemInfo() {
            return this.itemInfo;
        }

        public final void setItemInfo(AdxAdExchange.ListItem listItem) {
            this.itemInfo = listItem;
        }

        public final StatEventUtil.ParamManager getParams() {
            return this.params;
        }

        public final void setParams(StatEventUtil.ParamManager paramManager) {
            this.params = paramManager;
        }

        /**
         * Builds params only when dspname equals "IMP" ignoring case; for other items, or with no
         * itemInfo, params keeps its previous value, which is null on a new instance.
         */
        public final void initParams(int position) {
            AdxAdExchange.ListItem itemInfo = this.itemInfo;
            if (itemInfo != null) {
                String dspname = itemInfo.dspname;
                if (StringsKt.equals("IMP", dspname, true)) {
                    StatEventUtil.ParamManager paramManager = new StatEventUtil.ParamManager(itemInfo.adurl);
                    paramManager.setTagId(this.creativeid);
                    paramManager.setEntranceId("10002");
                    // Rank is one-based: position 0 becomes "1".
                    paramManager.setRankId(String.valueOf(position + 1));
                    paramManager.setProjectName(String.valueOf(itemInfo.customerid));
                    // A default lastFrom is set only when hasLastFrom reports none; for example,
                    // creativeid "55" gives "in_JiaZhang_Banner_55".
                    if (!paramManager.hasLastFrom()) {
                        paramManager.setLastFrom("in_JiaZhang_Banner_" + this.creativeid);
                    }
                    this.params = paramManager;
                }
            }
        }
    }

    /**
     * onSuccess always gets a non-empty list; onError gets null when a response produced no
     * entries, or the request's error object on failure.
     */
    public interface BannerAdxCallback {
        void onError(d error);

        void onSuccess(List<PhotographBannerData> list);
    }
}
