/*
 * A serialisable holder of one video's play info. Each field is private with a getter, a setter or
 * both; Strings default to empty strings and ints to zero.
 */
package com.dradenor.parent.common.video.model;

import java.io.Serializable;

/**
 * The play info of one video on the older course video page: handed to the page by the player's
 * onVideoInfo and passed to VideoPlayerFragment in its arguments (hence Serializable).
 */
public class VideoInfo implements Serializable {
    private String videoId = "";
    private String title = "";
    /**
     * In VideoPlayer.load this gets the url the retriever returned, while playUrl gets the
     * requested url it was resolved from.
     */
    private String videoUrl = "";
    private String playUrl = "";
    /**
     * Has a getter but no setter, so it stays an empty string unless written from outside this
     * class.
     */
    private String beanUrl = "";
    private String url = "";
    private int videoType;
    private int gradeId;
    private String subject = "";
    private String lessonId = "";
    /**
     * Write-only here: setPlayMode is the only member that touches it, and nothing in this class
     * reads it.
     */
    private int playMode;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getBeanUrl() {
        return beanUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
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

    /**
     * Stores the mode; the class has no matching getter.
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }
}
