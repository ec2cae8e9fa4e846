/*
 * Settings for a socket connection: a signature, a plain (ws) and a TLS (wss) host/port pair,
 * timing values and an Idc block that holds a list of other endpoints with index and failure
 * counters. getSocketUrl and getWSSSocketUrl build connection URLs from the top-level host, port
 * and signature fields only. The class extends BaseNetModel, so it also carries the error fields
 * and an inherited data field of its own type. It and the nested types are Serializable, so the
 * whole tree, idc list included, can be serialized together.
 */
package com.baidu.homework.imsdk.common.net.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public
class LcsConfigModel extends BaseNetModel implements Serializable {

    public LcsConfigModel() {
    }

    public static class Idc implements Serializable {
        /**
         * Each entry repeats the top-level endpoint fields (ws and wss host/port, scsUrl) for one
         * alternative endpoint, tagged by idcTag.
         */
        public static class IdcListItem implements Serializable {
            public String wsHost = "";
            public int wsPort = 0;

            public String wssHost = "";
            public int wssPort = 0;

            public String idcTag = "";
            public String scsUrl = "";
        }
        /**
         * With these defaults, enabled is 0, the three counters start at 0 and idcList is an
         * empty, non-null list.
         */
        public int enabled = 0;
        public int idcIdx=0;
        public int oldIdcIdx=0;
        public int failTimes=0;
        public List<IdcListItem> idcList = new ArrayList<IdcListItem>();

        @Override
        public String toString() {
            return "Idc{" +
                    "enabled=" + enabled +
                    ", idcIdx=" + idcIdx +
                    ", oldIdcIdx=" + oldIdcIdx +
                    ", failTimes=" + failTimes +
                    ", idcList=" + idcList +
                    '}';
        }
    }

    public String getSocketUrl() {
        if (TextUtils.isEmpty(wsHost) || TextUtils.isEmpty(connSign)) {
            return "";
        }
        return String.format("ws://%s:%s/elive?secsign=%s", wsHost, wsPort, connSign);
    }

    /**
     * This uses only the wss fields, so it can return a URL while getSocketUrl returns empty, or
     * the other way round.
     */
    public String getWSSSocketUrl() {
        if (TextUtils.isEmpty(wssHost) || TextUtils.isEmpty(connSign)) {
            return "";
        }
        return String.format("wss://%s:%s/elive?secsign=%s", wssHost, wssPort, connSign);
    }

    public int imUserType = 0;

    public String connSign = "";            //通信认证签名
    public String wsHost = "";
    public int wsPort = 0;

    public String wssHost = "";
    public int wssPort = 0;

    public int pingInterval = 0;            //心跳间隔
    public int checkInterval = 0;           //检查时间间隔
    public int ackSyncInterval = 0;    //ack、sync时间间隔
    /**
     * toString passes this to new Date(long), which reads it as epoch milliseconds.
     */
    public long signAvailableTime = 0;    //签名有效期
    public String scsUrl = "";
    public int scsInterval = 0;
    public String product="";
    public int lcsversion = 0;
    /**
     * The default instance keeps idc non-null even when the response has no idc block.
     */
    public Idc idc = new Idc();

    @Override
    public String toString() {
        // Some labels differ from the field names: product prints as appId, signAvailableTime as a
        // date under expireTime, and imUserType as isImUser, which is true only when it equals 1.
        // The date uses the default-locale SimpleDateFormat instance.
        return "LcsConfigModel{" +
                ", errNo=" + errNo +
                ", errStr=" + errstr +
                ", appId=" + product +
                ", expireTime=" + SimpleDateFormat.getInstance().format(new Date(signAvailableTime)) +
                ", isImUser=" + (imUserType== 1) + "" +
                "pingInterval=" + pingInterval +
                ", netCheckInterval=" + checkInterval +
                ", ackSyncInterval=" + ackSyncInterval +
                ", ackSyncInterval=" + scsInterval +
                ", scsUrl=" + scsUrl +
                ", port=" + wsPort +
                ", host='" + wsHost + '\'' +
                ", wssport=" + wssPort +
                ", wsshost='" + wssHost + '\'' +
                ", lcsVersion='" + lcsversion +'\'' +
                ", sign='" + connSign + '\'' +
                ", idc='" + idc + '\'' +
                '}';
    }
}
