/*
 * Serializable, mutable holder for one video's description: identifiers, name and URL, resolution
 * type, screen-layout flags, avatar size, and course and sub ids. It is the payload a
 * RetrieverListener receives on success. Primitive fields start at zero or false, and nothing here
 * checks ranges or ties fields to each other.
 */
package com.dradenor.parent.common.video.bean;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class VideoInfo implements Serializable {
    private boolean autoRotate;
    private int avatarHeight;
    private int avatarWidth;
    /**
     * courseId and subId start as null and their setters accept null, unlike the string fields
     * that are initialised to empty strings.
     */
    private String courseId;
    private boolean is3Screen;
    private int productLine;
    /**
     * resolutionType, videoId, videoName and videoUrl start as empty strings and their setters
     * reject null, so on a constructed instance their getters do not return null.
     */
    private String resolutionType = "";
    private String subId;
    private int type;
    private String videoId = "";
    private String videoName = "";
    private String videoUrl = "";

    public final String getResolutionType() {
        return this.resolutionType;
    }

    public final void setResolutionType(String resolutionType) {
        // Throws before assigning when given null, which leaves the old value in place; the same
        // check guards the other three non-null string setters.
        Intrinsics.checkNotNullParameter(resolutionType, "<set-?>");
        this.resolutionType = resolutionType;
    }

    public final String getVideoId() {
        return this.videoId;
    }

    public final void setVideoId(String videoId) {
        Intrinsics.checkNotNullParameter(videoId, "<set-?>");
        this.videoId = videoId;
    }

    public final String getVideoName() {
        return this.videoName;
    }

    public final void setVideoName(String videoName) {
        Intrinsics.checkNotNullParameter(videoName, "<set-?>");
        this.videoName = videoName;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        Intrinsics.checkNotNullParameter(videoUrl, "<set-?>");
        this.videoUrl = videoUrl;
    }

    public final boolean is3Screen() {
        return this.is3Screen;
    }

    public final void set3Screen(boolean is3Screen) {
        this.is3Screen = is3Screen;
    }

    public final int getAvatarHeight() {
        return this.avatarHeight;
    }

    public final void setAvatarHeight(int avatarHeight) {
        this.avatarHeight = avatarHeight;
    }

    public final int getAvatarWidth() {
        return this.avatarWidth;
    }

    public final void setAvatarWidth(int avatarWidth) {
        this.avatarWidth = avatarWidth;
    }

    public final boolean getAutoRotate() {
        return this.autoRotate;
    }

    public final void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getProductLine() {
        return this.productLine;
    }

    public final void setProductLine(int productLine) {
        this.productLine = productLine;
    }

    public final String getCourseId() {
        return this.courseId;
    }

    /**
     * There is no null check here, so passing null clears the course id.
     */
    public final void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public final String getSubId() {
        return this.subId;
    }

    public final void setSubId(String subId) {
        this.subId = subId;
    }
}
