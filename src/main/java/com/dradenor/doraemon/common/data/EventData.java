/*
 * Holds one tracking event as a mutable record that Gson maps to short JSON keys through
 * @SerializedName. The keys (ty, pid, id, t, ext, extParams) are fixed by the annotations, so
 * renaming a Java field or accessor leaves the JSON unchanged.
 */
package com.dradenor.doraemon.common.data;

import com.google.gson.annotations.SerializedName;

public class EventData {

    /**
     * 埋点类型
     */
    @SerializedName("ty")
    private String type;

    @SerializedName("pid")
    private String pid;

    /**
     * 埋点Id
     */
    @SerializedName("id")
    private String id;

    /**
     * 埋点触发时间
     */
    @SerializedName("t")
    private Long time;

    /**
     * 埋点附属内容
     */
    @SerializedName("ext")
    private String ext;

    /**
     * 埋点附属内容
     */
    @SerializedName("extParams")
    private String extParams;

    /**
     * Stores each argument as given, with no null checks; the parameter t fills the time field,
     * which is serialized under key t.
     */
    public EventData(String type, String pid, String id, Long t, String ext, String extParams) {
        this.type = type;
        this.pid = pid;
        this.id = id;
        time = t;
        this.ext = ext;
        this.extParams = extParams;
    }

    public final String getTy() {
        return this.type;
    }

    public final void setTy(String type) {
        this.type = type;
    }

    public final String getPid() {
        return this.pid;
    }

    public final void setPid(String pid) {
        this.pid = pid;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    /**
     * The boxed Long can be null, and Gson by default leaves a null time out of the serialized
     * JSON.
     */
    public final Long getT() {
        return this.time;
    }

    public final void setT(Long time) {
        this.time = time;
    }

    public final String getExt() {
        return this.ext;
    }

    public final void setExt(String ext) {
        this.ext = ext;
    }

    public final String getExtParams() {
        return this.extParams;
    }

    public final void setExtParams(String extParams) {
        this.extParams = extParams;
    }

}
