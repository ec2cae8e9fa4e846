/*
 * Holds one log event: a pid, an event name and a string map of data, stamped at construction with
 * server time and an id. Equality depends on the id alone, so two separately built models with
 * identical fields are not equal.
 */
package com.baidu.homework.livecommon.logreport.logcat.model;

import com.baidu.homework.common.utils.ServerTimeUtils;

import java.util.HashMap;
import java.util.Random;

/**
 * 包名 ： com.baidu.homework.livecommon.logreport.logcat.model
 */

public class LogCatModel {
    private static Random random = new Random();
    private static StringBuilder builder = new StringBuilder();

    private String logId;       // time+random
    private long   t;           //  time
    private String pid = "";
    private String event = "";  // 事件名
    private HashMap<String,String> data = new HashMap<>();

    public LogCatModel(String pid, String event) {
        this.pid = pid;
        this.event = event;
        this.init();
    }

    public LogCatModel(String pid, String event, HashMap data) {
        this.pid = pid;
        this.event = event;
        // The map reference is stored directly, so later changes made by the caller show up in
        // this model.
        this.data = data;
        this.init();
    }

    private void init() {
        // builder is shared by every instance and emptied before each id is built. The id joins
        // server time and a random 0..99 without padding, so time 5000 and 7 give "50007".
        builder.replace(0, builder.length(), "");
        logId = builder.append(String.valueOf(ServerTimeUtils.getServerTime())).append(String.valueOf(random.nextInt(100))).toString();
        // t comes from a second server-time call, so it can differ from the time inside logId.
        this.t = ServerTimeUtils.getServerTime();
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String mPid) {
        pid = mPid;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String mEvent) {
        this.event = mEvent;
    }

    public HashMap getData() {
        return data;
    }

    public void setData(HashMap datas) {
        this.data = datas;
    }

    public long getT() {
        return t;
    }

    public String getId() {
        return logId;
    }

    @Override
    public String toString() {
        return "LogCatModel{" +
                "logId=" + logId +
                ", t=" + t +
                ", pid='" + pid + '\'' +
                ", event='" + event + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (!(obj instanceof LogCatModel))
            return false;

        boolean aFlag = ((LogCatModel)obj).logId.equals(this.logId);
        if (aFlag)
            return true;

        return false;
    }
}
