/*
 * A plain holder where each value is a private field with a getter, and most also have a setter.
 * Every String starts as an empty string and every number or flag starts as zero or false, so a
 * getter returns null only after its setter was given null. The fields with only a getter are
 * never written by this class, so unless something outside writes them they keep these defaults.
 */
package com.dradenor.parent.common.video.model;

/**
 * What the older course video page (VideoPlayerActivity) is opened with: the video, its buy and
 * VIP state and the values its reports and VIP refresh carry. Fields and types follow the page's
 * calls (courseId/sectionId/source/payType/skuId/channel/extra feed Vipvideorefresh.Input).
 */
public class VideoBean {
    /**
     * Zero until setBuyStatus is called; the class puts no range or meaning on the value.
     */
    private int buyStatus;
    private int freeTime;
    /**
     * Has a getter but no setter, so it reads 0.0 unless written from outside this class.
     */
    private double freeRatio;
    /**
     * Also has no setter, so it reads 0 unless written from outside.
     */
    private int resourceType;
    /**
     * An empty string rather than null by default, as with every String field here.
     */
    private String tid = "";
    private String videoId = "";
    private int videoType;
    private String from = "";
    private String vipUrl = "";
    private String videoUrl = "";
    /**
     * Has only a getter, like vipTip, vipTitle and vipButtonText below, so each reads an empty
     * string unless written from outside.
     */
    private String feedbackUrl = "";
    private int vipStatus;
    private String videoRate = "";
    private String vipTip = "";
    private String vipTitle = "";
    private String vipButtonText = "";
    private int gradeId;
    private String subject = "";
    private String lessonId = "";
    private int courseId;
    private int sectionId;
    private String source = "";
    /**
     * payType, skuId and channel have getters but no setters, so they keep 0 and empty strings
     * unless written from outside.
     */
    private int payType;
    private String skuId = "";
    private String channel = "";
    private String extra = "";
    /**
     * videoKey and encrypted have only getters and default to an empty string and false.
     */
    private String videoKey = "";
    private boolean encrypted;
    private boolean landscape;
    private String cookie = "";
    /**
     * Has only the getPlayMode getter, so it reads 0 unless written from outside.
     */
    private int playMode;

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public double getFreeRatio() {
        return freeRatio;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getTid() {
        return tid;
    }

    /**
     * Stores the value as given, null included, so after setTid(null) getTid returns null instead
     * of the empty default.
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /** How the video is played (the course's play mode), handed on to the play info. */
    public int getPlayMode() {
        return playMode;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getVideoRate() {
        return videoRate;
    }

    public void setVideoRate(String videoRate) {
        this.videoRate = videoRate;
    }

    public String getVipTip() {
        return vipTip;
    }

    public String getVipTitle() {
        return vipTitle;
    }

    public String getVipButtonText() {
        return vipButtonText;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getPayType() {
        return payType;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getChannel() {
        return channel;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * Unlike most of the flags here, landscape can be changed after construction.
     */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public String getCookie() {
        return cookie;
    }

    /**
     * Stores null as given, so after setCookie(null) getCookie returns null instead of an empty
     * string.
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
