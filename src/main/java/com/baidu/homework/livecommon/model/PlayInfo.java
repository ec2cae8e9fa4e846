/*
 * Serializable holder of the values needed to play one lesson's video, filled in by its single
 * constructor.
 */
package com.baidu.homework.livecommon.model;

import java.io.Serializable;

/**
 * 包名 ： com.baidu.homework.livecommon.model
 */

public class PlayInfo implements Serializable {

    public String videoId = "";
    public int courseId = 0;
    public String lessonId = "";
    public String videoPlayKey = "";
    public String lessonName = "";
    public String lessonVideo = "";
    public int splitScreenSwitch = 0;
    public int avatarWidth = 0;
    public int avatarHeight = 0;

    public PlayInfo(int courseId, int lessonId,
                    String videoPlayKey, String lessonName,
                    String bjyVideoId, int splitScreenSwitch, int videoWidth, int videoHeight) {
        // lessonId is stored as its decimal string in both lessonId and videoId, so 42 gives "42"
        // for each. bjyVideoId goes to lessonVideo, and videoWidth and videoHeight fill the avatar
        // fields.
        this.courseId = courseId;
        this.lessonId = lessonId + "";
        this.videoPlayKey = videoPlayKey;
        this.lessonName = lessonName;
        this.lessonVideo = bjyVideoId;
        this.splitScreenSwitch = splitScreenSwitch;
        this.avatarWidth = videoWidth;
        this.avatarHeight = videoHeight;

        //videoId 存临时
        this.videoId = lessonId + "";
    }
}
