/*
 * Turns one ad-exchange list entry into a display item for an ad slot and reports that item's
 * lifecycle. _init copies the entry's fields, remaps its open type and fills three tracking-URL
 * lists. For app ads it also builds a CreativeData, and then it notifies the CallbackStat
 * listener. Later, onExposured and onClickReport hand the show or click URLs to AdxUtils.sendPing,
 * log a stat event and notify the same listener. The listener and the URL lists are state set up
 * by _init, so _init must run before the report methods have anything to send.
 */
package com.dradenor.parent.adx;

import kotlin.collections.CollectionsKt;

import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.NumberUtils;
import com.dradenor.parent.adx.splash.AdxUtils;
import com.dradenor.parent.common.net.model.v1.AdxAdExchange;
import com.dradenor.parent.stat.AdxStatKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Mutable holder: every field has a public setter, so values filled in by _init can be changed
 * afterwards.
 */
public final class AdxIndexAdItem implements INoProguard {
    private int adarticle;
    private String adsource;
    private int btype;
    /**
     * Listener stored by _init and told about load, exposure and click. Every call site checks it
     * for null.
     */
    private CallbackStat callbace;
    private CreativeData creative;
    private int customerid;
    private AdxAdExchange.ListItem.Deeplink deeplink;
    private String desc;
    private String dspname;
    private int from;
    private String iconUrl;

    private boolean isUseSdk;
    private boolean isApp;
    private String pageViewString;
    private int position;
    private int sdkPriority;
    private AdxAdExchange.ListItem.Shareclick shareClick;
    private String title;

    /**
     * These fields start as empty strings, and isAd starts as 1. _init overwrites them straight
     * from the entry, which can leave them null.
     */
    private String creativeid = "";
    private String imgUrl = "";
    private String posId = "";
    private int isAd = 1;
    private String extra = "";
    private String bid = "";
    private String content = "";
    /**
     * The three URL lists are transient, so serializers that honour the modifier skip them. They
     * start empty and are refilled by _init.
     */
    private transient List<String> showUrl = new ArrayList();
    private transient List<String> clickUrl = new ArrayList();
    private transient List<String> removeUrl = new ArrayList();

    public final String getCreativeid() {
        return creativeid;
    }

    public final void setCreativeid(String creativeid) {
        this.creativeid = creativeid;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final boolean isApp() {
        return isApp;
    }

    public final void setApp(boolean isApp) {
        this.isApp = isApp;
    }

    public final String getPosId() {
        return posId;
    }

    public final void setPosId(String posId) {
        this.posId = posId;
    }

    public final int getFrom() {
        return from;
    }

    public final void setFrom(int from) {
        this.from = from;
    }

    public final int isAd() {
        return isAd;
    }

    public final void setAd(int isAd) {
        this.isAd = isAd;
    }

    public final String getExtra() {
        return extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final String getPageViewString() {
        return pageViewString;
    }

    public final void setPageViewString(String pageViewString) {
        this.pageViewString = pageViewString;
    }

    public final int getSdkPriority() {
        return sdkPriority;
    }

    public final void setSdkPriority(int sdkPriority) {
        this.sdkPriority = sdkPriority;
    }

    public final String getBid() {
        return bid;
    }

    public final void setBid(String bid) {
        this.bid = bid;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getBtype() {
        return btype;
    }

    public final void setBtype(int btype) {
        this.btype = btype;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getDspname() {
        return dspname;
    }

    public final void setDspname(String dspname) {
        this.dspname = dspname;
    }

    public final CreativeData getCreative() {
        return creative;
    }

    public final void setCreative(CreativeData creative) {
        this.creative = creative;
    }

    public final String getAdsource() {
        return adsource;
    }

    public final void setAdsource(String adsource) {
        this.adsource = adsource;
    }

    public final boolean isUseSdk() {
        return isUseSdk;
    }

    public final void setUseSdk(boolean isUseSdk) {
        this.isUseSdk = isUseSdk;
    }

    public final AdxAdExchange.ListItem.Deeplink getDeeplink() {
        return deeplink;
    }

    public final void setDeeplink(AdxAdExchange.ListItem.Deeplink deeplink) {
        this.deeplink = deeplink;
    }

    public final int getAdarticle() {
        return adarticle;
    }

    public final void setAdarticle(int adarticle) {
        this.adarticle = adarticle;
    }

    public final int getCustomerid() {
        return customerid;
    }

    public final void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    public final AdxAdExchange.ListItem.Shareclick getShareClick() {
        return shareClick;
    }

    public final void setShareClick(AdxAdExchange.ListItem.Shareclick shareClick) {
        this.shareClick = shareClick;
    }

    public final CallbackStat getCallbace() {
        return callbace;
    }

    public final void setCallbace(CallbackStat callbace) {
        this.callbace = callbace;
    }

    /**
     * Download-and-install details for app ads, built by _init from the entry's creativemeta.
     */
    public static final class CreativeData implements Serializable {

        /**
         * Both flags start false and change only through their setters.
         */
        private boolean isPingInstalled;
        private boolean isPingDownloaded;


        private String adtitle = "";

        private String subtitle = "";

        private String adurl = "";

        private String apppkgname = "";

        private String appid = "";

        private String begindownload = "";

        private String finishdownload = "";

        private String install = "";

        /**
         * advertype is copied as is; _init builds this object only when it equals 1.
         */
        private int advertype;

        /**
         * Copies the metadata field by field, and the other strings take whatever the metadata
         * holds, null included. The three tracking URLs are read only when adtracking is present;
         * otherwise they keep their empty-string defaults.
         */
        public CreativeData(AdxAdExchange.ListItem.Creativemeta creativemeta) {
            this.advertype = creativemeta.advertype;
            String adtitle = creativemeta.adtitle;
            this.adtitle = adtitle;
            String subtitle = creativemeta.subtitle;
            this.subtitle = subtitle;
            String adurl = creativemeta.adurl;
            this.adurl = adurl;
            String apppkgname = creativemeta.apppkgname;
            this.apppkgname = apppkgname;
            String appid = creativemeta.appid;
            this.appid = appid;
            if (creativemeta.adtracking != null) {
                this.begindownload = creativemeta.adtracking.begindownload;
                String finishdownload = creativemeta.adtracking.finishdownload;
                this.finishdownload = finishdownload;
                String install = creativemeta.adtracking.install;
                this.install = install;
            }
        }

        public final int getAdvertype() {
            return advertype;
        }

        public final void setAdvertype(int advertype) {
            this.advertype = advertype;
        }

        public final String getAdtitle() {
            return adtitle;
        }

        public final void setAdtitle(String adtitle) {
            this.adtitle = adtitle;
        }

        public final String getSubtitle() {
            return subtitle;
        }

        public final void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public final String getAdurl() {
            return adurl;
        }

        public final void setAdurl(String adurl) {
            this.adurl = adurl;
        }

        public final String getApppkgname() {
            return apppkgname;
        }

        public final void setApppkgname(String apppkgname) {
            this.apppkgname = apppkgname;
        }

        public final String getAppid() {
            return appid;
        }

        public final void setAppid(String appid) {
            this.appid = appid;
        }

        public final String getBegindownload() {
            return begindownload;
        }

        public final void setBegindownload(String begindownload) {
            this.begindownload = begindownload;
        }

        public final String getFinishdownload() {
            return finishdownload;
        }

        public final void setFinishdownload(String finishdownload) {
            this.finishdownload = finishdownload;
        }

        public final String getInstall() {
            return install;
        }

        public final void setInstall(String install) {
            this.install = install;
        }

        public final boolean isPingInstalled() {
            return isPingInstalled;
        }

        public final void setPingInstalled(boolean isPingInstalled) {
            this.isPingInstalled = isPingInstalled;
        }

        public final boolean isPingDownloaded() {
            return isPingDownloaded;
        }

        public final void setPingDownloaded(boolean isPingDownloaded) {
            this.isPingDownloaded = isPingDownloaded;
        }
    }

    /**
     * Listener hooks. onLoadFinish fires at the end of a successful _init, and onExposured and
     * onClickReport fire after their pings and logs have gone out.
     */
    public interface CallbackStat {
        void onClickReport(AdxIndexAdItem adxIndexAdItem);

        void onExposured(AdxIndexAdItem adxIndexAdItem);

        void onLoadFinish(AdxIndexAdItem adxIndexAdItem);
    }

    /**
     * Fills the item from one exchange entry. The whole body sits in a catch-all, so if item is
     * null or any step throws, the fields set before that point remain and the rest keep their old
     * values. In that case onLoadFinish is not called.
     */
    public final void _init(String position, AdxAdExchange.ListItem item, CallbackStat callbaceStat) {
        try {
            this.callbace = callbaceStat;
            this.posId = position;
            // posId keeps the raw string, while position holds its NumberUtils.parseInt form with
            // 0 given as the fallback value.
            this.position = NumberUtils.parseInt(position, 0);
            // creativeid is stored as String.valueOf of the entry's value.
            this.creativeid = String.valueOf(item.creativeid);
            String img2 = item.img2;
            this.imgUrl = img2;
            this.iconUrl = item.img;
            this.title = item.adtitle;
            this.desc = item.adtitle2;
            boolean useSdk = false;
            // An entry counts as an app ad only when creativemeta exists and its advertype is
            // exactly 1. This flag also decides whether CreativeData is built below.
            this.isApp = item.creativemeta == null ? false : item.creativemeta.advertype == 1;
            String psid = item.psid;
            this.bid = psid;
            this.pageViewString = item.readingsize;
            int opentype = item.opentype;
            // Remaps the open type: 0 becomes 1, 2 becomes 4, and any other value passes through,
            // so 1 stays 1 and 3 stays 3.
            this.btype = opentype != 0 ? opentype != 2 ? item.opentype : 4 : 1;
            this.adsource = item.adsource;
            this.shareClick = item.shareclick;
            String adurl = item.adurl;
            this.content = adurl;
            this.isAd = item.adtype;
            // Each list is cleared before it is refilled, so a second _init on the same item does
            // not append to the URLs from the first. A null source list leaves it empty.
            getShowUrl().clear();
            if (item.rdposturl != null) {
                List<String> showUrl = getShowUrl();
                List<String> rdposturl = item.rdposturl;
                showUrl.addAll((Collection) rdposturl);
            }
            getClickUrl().clear();
            if (item.thirdclickurl != null) {
                List<String> clickUrl = getClickUrl();
                List<String> thirdclickurl = item.thirdclickurl;
                clickUrl.addAll((Collection) thirdclickurl);
            }
            getRemoveUrl().clear();
            if (item.ctposturl != null) {
                List<String> removeUrl = getRemoveUrl();
                List<String> ctposturl = item.ctposturl;
                removeUrl.addAll((Collection) ctposturl);
            }
            // For non-app entries creative is not reset. It stays null on a fresh item or keeps a
            // value from an earlier _init.
            if (this.isApp) {
                AdxAdExchange.ListItem.Creativemeta creativemeta = item.creativemeta;
                this.creative = new CreativeData(creativemeta);
            }
            // extra and dspname both receive the entry's dspname.
            String dspname = item.dspname;
            this.extra = dspname;
            this.dspname = item.dspname;
            this.deeplink = item.deeplink;
            this.adarticle = item.adarticle;
            this.sdkPriority = item.adpriority;
            // Only an sdkswitch of exactly 1 turns on SDK use; 0, 2 or any other value leaves it
            // false.
            if (item.sdkswitch == 1) {
                useSdk = true;
            }
            this.isUseSdk = useSdk;
            this.customerid = item.customerid;
            // Notifying last means the listener sees every field already filled.
            onLoadFinish();
        } catch (Exception unused) {
        }
    }

    /**
     * Returns the stored list itself, not a copy, which _init relies on to clear and refill it in
     * place.
     */
    public final List<String> getShowUrl() {
        return this.showUrl;
    }

    /**
     * The given list is copied with CollectionsKt.toMutableList before it is stored.
     */
    public final void setShowUrl(List<String> showUrl) {
        this.showUrl = CollectionsKt.toMutableList((Collection) showUrl);
    }

    public final List<String> getClickUrl() {
        return this.clickUrl;
    }

    /**
     * Like setShowUrl, stores a fresh mutable copy, so later edits to the caller's list do not
     * reach the item.
     */
    public final void setClickUrl(List<String> clickUrl) {
        this.clickUrl = CollectionsKt.toMutableList((Collection) clickUrl);
    }

    public final List<String> getRemoveUrl() {
        return this.removeUrl;
    }

    public final void setRemoveUrl(List<String> removeUrl) {
        this.removeUrl = CollectionsKt.toMutableList((Collection) removeUrl);
    }

    /**
     * Used only by _init; a missing listener is skipped without error.
     */
    private final void onLoadFinish() {
        CallbackStat callbackStat = this.callbace;
        if (callbackStat != null) {
            callbackStat.onLoadFinish(this);
        }
    }

    /**
     * Logs the image URL, then passes the show URLs to sendPing with three placeholder/value
     * pairs, then notifies the listener. With requestedAt 1000, shownAt 1300 and the clock at
     * 1800, the pairs carry deliverTime as given, 300 for __REALDELIVER_TIME__ and 500 for
     * __CTDP_TIME__.
     */
    public final void onExposured(long shownAt, long deliverTime, long requestedAt) {
        AdxStatKt.log("ADX_INDEX_BIMG_SHOW", "imgurl", this.imgUrl);
        AdxUtils.Companion.sendPing(this.showUrl, "__DELIVER_TIME__", String.valueOf(deliverTime), "__REALDELIVER_TIME__", String.valueOf(shownAt - requestedAt), "__CTDP_TIME__", String.valueOf(System.currentTimeMillis() - shownAt));
        CallbackStat callbackStat = this.callbace;
        if (callbackStat != null) {
            callbackStat.onExposured(this);
        }
    }

    /**
     * Sends the click pings before logging, the reverse of the order in onExposured. The log
     * carries both the image URL and content, which _init filled from the entry's adurl.
     */
    public final void onClickReport() {
        AdxUtils.Companion.sendPing(this.clickUrl);
        AdxStatKt.log("ADX_INDEX_BIMG_CLICK", "imgurl", this.imgUrl, "adurl", this.content);
        CallbackStat callbackStat = this.callbace;
        if (callbackStat != null) {
            callbackStat.onClickReport(this);
        }
    }
}
