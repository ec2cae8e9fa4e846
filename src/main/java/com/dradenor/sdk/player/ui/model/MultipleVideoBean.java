/*
 * Holds the settings and texts for one video playback: its address and play key, purchase and
 * encryption flags, orientation and rotation, a set of ids, paywall and mask links and texts,
 * speed and log values, and the category marks that SegmentControlWrapper turns into segments. It
 * is a plain bean of private fields with getters, setters and a no-argument constructor, and it is
 * Serializable. Most string fields start as an empty string or a numeric string, so they read as
 * non-null after default construction. yinliuURL, screenShotReportUrl, svipUrl, pageParams,
 * playEndSvipMaskUrl, svipRightMaskString and svipBubble start as null.
 */
package com.dradenor.sdk.player.ui.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.meta.CateMeta;

import java.io.Serializable;
import java.util.List;

public class MultipleVideoBean implements Serializable {

    /**
     * Static, so it is not part of a bean's state. Java serialization and Gson both skip static
     * fields.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url = "";
    /**
     * A plain int with no boolean accessor, starting at 1. Callers compare the number themselves.
     */
    private int hasBuy = 1;
    /**
     * Backs getEncryption. With the default of 1, a fresh bean reports encryption as on.
     */
    private int encrypt = 1;
    private String yinliuURL;
    private String videoPlayKey = "";
    private String screenShotReportUrl;
    /**
     * Starts true, so isLandscape returns true for a bean that never had it set.
     */
    private boolean landscape = true;
    private String typeId = "";
    private String videoId = "";
    /**
     * SegmentControlWrapper multiplies this by 1000 and treats 0 as unknown. With the default of 0
     * it uses the player's own duration instead.
     */
    private long videoTime = 0;
    private VideoAd videoAd;
    private String svipUrl;
    private String pageParams;
    private String playEndSvipMaskUrl;
    private String svipRightMaskString;
    private String svipBubble;
    private boolean autoRotate = false;
    private String videoMaskDataString = "";
    /**
     * type, productLine and freeType all start at -1 rather than the int default of 0, so an unset
     * value differs from an explicit 0.
     */
    private int type = -1;
    private int maskLocation = 0;
    /**
     * Gson maps the JSON key product_line to this field. The other fields have no annotation, so
     * Gson matches each by its Java name unless the Gson instance sets a naming policy.
     */
    @SerializedName("product_line")
    private int productLine = -1;
    private String courseId = "";
    private String subId = "";
    private String from = "";
    private String sid = "";
    private String tid = "";
    private String defaultTid = "";
    private int freeType = -1;
    private String pointId = "";
    private String vipUrl = "";
    private String buttonTitle = "";
    private String remindText = "";
    private String videoRate = "";
    private String feedbackUrl = "";
    private String videoTitle = "";
    private String iconListString = "";
    private boolean isShowExchange;
    private String renewToast = "";
    private String videoCategory = "";
    private String videoType = "";
    /**
     * Gson uses the field name, SEARCHTYPE, as the JSON key, even though the accessors are
     * getSearchType and setSearchType.
     */
    private String SEARCHTYPE = "";
    private String usedScenes = "";
    private String acticeIndex = "";
    private String maskUrl = "";
    private String rightTopControlViewUrl = "";
    private String leftBottomControlViewUrl = "";
    private String androidLocalLogExt = "";
    /**
     * These values are kept as strings even though they hold numbers, so equality checks compare
     * text. For example, speedType defaults to "1.0" while logSpeedType defaults to "1", and the
     * two do not compare equal as strings.
     */
    private String zhangjie = "0";
    private String stopMethod = "0";
    private String moveMethod = "0";
    private String moveCharpter = "";
    private String speedType = "1.0";
    private String maskShowMethod = "0";
    private String logPlayerType = "0";
    private String logPlayerApp = "0";
    private String logSpeedType = "1";
    private String feedbackTrigger = "0";
    private String maskTopPicUrl = "";
    /**
     * No initializer, so it starts at 0.0.
     */
    private double freePercent;
    /**
     * Null by default. SegmentControlWrapper passes it to SegmentBuilder.buildSegments without
     * checking for null.
     */
    private List<CateMeta> cateMark;
    private boolean encryption;
    private int playedTime;
    private String aiTag = "";
    private int serviceId;
    private int memberType;
    private int vipStatus;

    /**
     * Gson builds the bean through this no-argument constructor, so the initializers above apply
     * to any JSON key that is absent. A key that is present with a null value still overwrites the
     * default with null.
     */
    public MultipleVideoBean() {
    }

    public String getMaskTopPicUrl() {
        return maskTopPicUrl;
    }

    public void setMaskTopPicUrl(String maskTopPicUrl) {
        this.maskTopPicUrl = maskTopPicUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Computed from encrypt rather than stored. It is true only when encrypt is exactly 1, so 0, 2
     * and -1 all read as false.
     */
    public boolean getEncryption() {
        return encrypt == 1;
    }

    public boolean getAutoRotate() {
        return autoRotate;
    }

    /**
     * Returns the same field as getAutoRotate, so either accessor naming style reads it.
     */
    public boolean isAutoRotate() {
        return autoRotate;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public void setEncryption(boolean encryption) {
        this.encryption = encryption;
    }

    public String getYinliuURL() {
        return yinliuURL;
    }

    public void setYinliuURL(String yinliuURL) {
        this.yinliuURL = yinliuURL;
    }

    public String getScreenShotReportUrl() {
        return this.screenShotReportUrl;
    }

    public void setScreenShotReportUrl(String screenShotReportUrl) {
        this.screenShotReportUrl = screenShotReportUrl;
    }

    public String getVideoPlayKey() {
        return videoPlayKey;
    }

    public void setVideoPlayKey(String videoPlayKey) {
        this.videoPlayKey = videoPlayKey;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Returned as stored, with no unit change. The conversion to milliseconds happens in
     * SegmentControlWrapper.
     */
    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public VideoAd getVideoAd() {
        return videoAd;
    }

    public void setVideoAd(VideoAd videoAd) {
        this.videoAd = videoAd;
    }

    /**
     * The accessors drop the String suffix, but the JSON key still follows the field name,
     * svipRightMaskString.
     */
    public String getSvipRightMask() {
        return svipRightMaskString;
    }

    public void setSvipRightMask(String svipRightMask) {
        this.svipRightMaskString = svipRightMask;
    }

    public String getSvipBubble() {
        return svipBubble;
    }

    public void setSvipBubble(String svipBubble) {
        this.svipBubble = svipBubble;
    }

    public String getPageParams() {
        return pageParams;
    }

    public void setPageParams(String pageParams) {
        this.pageParams = pageParams;
    }

    public String getSvipUrl() {
        return svipUrl;
    }

    public void setSvipUrl(String svipUrl) {
        this.svipUrl = svipUrl;
    }

    public String getPlayEndSvipMaskUrl() {
        return playEndSvipMaskUrl;
    }

    public void setPlayEndSvipMaskUrl(String playEndSvipMaskUrl) {
        this.playEndSvipMaskUrl = playEndSvipMaskUrl;
    }

    /**
     * The accessor pair reads and writes videoMaskDataString. Serialized data carries that field
     * name, not videoMaskData.
     */
    public String getVideoMaskData() {
        return videoMaskDataString;
    }

    public void setVideoMaskData(String videoMaskData) {
        this.videoMaskDataString = videoMaskData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMaskLocation() {
        return maskLocation;
    }

    public void setMaskLocation(int maskLocation) {
        this.maskLocation = maskLocation;
    }

    public int getProductLine() {
        return productLine;
    }

    public void setProductLine(int productLine) {
        this.productLine = productLine;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getDefaultTid() {
        return defaultTid;
    }

    public void setDefaultTid(String defaultTid) {
        this.defaultTid = defaultTid;
    }

    public int getFreeType() {
        return freeType;
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getRemindText() {
        return remindText;
    }

    public void setRemindText(String remindText) {
        this.remindText = remindText;
    }

    public String getVideoRate() {
        return videoRate;
    }

    public void setVideoRate(String videoRate) {
        this.videoRate = videoRate;
    }

    /**
     * The accessors spell FeedBack, while the field, and so its JSON key, is feedbackUrl.
     */
    public String getFeedBackUrl() {
        return feedbackUrl;
    }

    public void setFeedBackUrl(String feedBackUrl) {
        this.feedbackUrl = feedBackUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    /**
     * Backed by iconListString, which also serves as the JSON key.
     */
    public String getIconList() {
        return iconListString;
    }

    public void setIconList(String iconList) {
        this.iconListString = iconList;
    }

    /**
     * The field itself is named isShowExchange, which is therefore its JSON key. The setter is
     * setShowExchange.
     */
    public boolean isShowExchange() {
        return isShowExchange;
    }

    public void setShowExchange(boolean showExchange) {
        isShowExchange = showExchange;
    }

    public String getRenewToast() {
        return renewToast;
    }

    public void setRenewToast(String renewToast) {
        this.renewToast = renewToast;
    }

    public String getVideoCategory() {
        return videoCategory;
    }

    public void setVideoCategory(String videoCategory) {
        this.videoCategory = videoCategory;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getSearchType() {
        return SEARCHTYPE;
    }

    public void setSearchType(String searchType) {
        this.SEARCHTYPE = searchType;
    }

    public String getUsedScenes() {
        return usedScenes;
    }

    public void setUsedScenes(String usedScenes) {
        this.usedScenes = usedScenes;
    }

    public String getActiceIndex() {
        return acticeIndex;
    }

    public void setActiceIndex(String acticeIndex) {
        this.acticeIndex = acticeIndex;
    }

    public String getMaskUrl() {
        return maskUrl;
    }

    public void setMaskUrl(String maskUrl) {
        this.maskUrl = maskUrl;
    }

    public String getRightTopControlViewUrl() {
        return rightTopControlViewUrl;
    }

    public void setRightTopControlViewUrl(String rightTopControlViewUrl) {
        this.rightTopControlViewUrl = rightTopControlViewUrl;
    }

    public String getLeftBottomControlViewUrl() {
        return leftBottomControlViewUrl;
    }

    public void setLeftBottomControlViewUrl(String leftBottomControlViewUrl) {
        this.leftBottomControlViewUrl = leftBottomControlViewUrl;
    }

    /**
     * getLogExt and setLogExt read and write androidLocalLogExt, which defaults to an empty
     * string.
     */
    public String getLogExt() {
        return androidLocalLogExt;
    }

    public void setLogExt(String androidLocalLogExt) {
        this.androidLocalLogExt = androidLocalLogExt;
    }

    public String getZhangjie() {
        return zhangjie;
    }

    public void setZhangjie(String zhangjie) {
        this.zhangjie = zhangjie;
    }

    public String getStopMethod() {
        return stopMethod;
    }

    public void setStopMethod(String stopMethod) {
        this.stopMethod = stopMethod;
    }

    public String getMoveMethod() {
        return moveMethod;
    }

    public void setMoveMethod(String moveMethod) {
        this.moveMethod = moveMethod;
    }

    public String getMoveCharpter() {
        return moveCharpter;
    }

    public void setMoveCharpter(String moveCharpter) {
        this.moveCharpter = moveCharpter;
    }

    public String getSpeedType() {
        return speedType;
    }

    public void setSpeedType(String speedType) {
        this.speedType = speedType;
    }

    public String getMaskShowMethod() {
        return maskShowMethod;
    }

    public void setMaskShowMethod(String maskShowMethod) {
        this.maskShowMethod = maskShowMethod;
    }

    public String getLogPlayerType() {
        return logPlayerType;
    }

    public void setLogPlayerType(String logPlayerType) {
        this.logPlayerType = logPlayerType;
    }

    public String getLogPlayerApp() {
        return logPlayerApp;
    }

    public void setLogPlayerApp(String logPlayerApp) {
        this.logPlayerApp = logPlayerApp;
    }

    public String getLogSpeedType() {
        return logSpeedType;
    }

    public void setLogSpeedType(String logSpeedType) {
        this.logSpeedType = logSpeedType;
    }

    public String getFeedbackTrigger() {
        return feedbackTrigger;
    }

    public void setFeedbackTrigger(String feedbackTrigger) {
        this.feedbackTrigger = feedbackTrigger;
    }

    public double getFreePercent() {
        return freePercent;
    }

    public void setFreePercent(double freePercent) {
        this.freePercent = freePercent;
    }

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes show up in the bean and
     * in any segment building that reads it later.
     */
    public List<CateMeta> getCateMark() {
        return cateMark;
    }

    /**
     * Stores the given reference as is. Null is accepted and is also the default.
     */
    public void setCateMark(List<CateMeta> cateMark) {
        this.cateMark = cateMark;
    }

    public int getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(int playedTime) {
        this.playedTime = playedTime;
    }

    public String getAiTag() {
        return aiTag;
    }

    public void setAiTag(String aiTag) {
        this.aiTag = aiTag;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
