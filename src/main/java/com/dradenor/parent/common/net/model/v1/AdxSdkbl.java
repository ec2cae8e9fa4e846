/*
 * Holds the reply of the "/com/adx/sdkbl" endpoint and, in Input, the request that fetches it.
 * Input gathers device, network and app values and exposes them twice: as a parameter map through
 * getParams and as a full GET-style address through toString. The reply fields start as empty
 * strings, zeros and empty lists rather than null, so a reply that leaves a field out still reads
 * as a usable default.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.config.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK黑名单地址下载
 **/
public class AdxSdkbl implements Serializable {
    

    /**
     * One template entry in sdktemplatelist; every field defaults to "" or 0.
     */
    public static class SdktemplatelistItem implements Serializable {
        
      public String sdktemplateid="";
      public int weight=0;
      public String bgimg="";
      public String imgpos="";
      public String titlepos="";
      public String subtitlepos="";
      public String titlecolor="";
      public String subtitlecolor="";
    }

    public static class RotationtimelistItem implements Serializable {
        
      public String psgroupid="";  /** 广告位id psgroupid **/
      public int rotationtime=0;  /** 广告位轮播时间 rotationtime **/
      public int requestswitch=0;  /** 广告位请求开关 requestswitch **/
    }

    /**
     * One entry in sdkidlist, the reply's per-placement SDK configuration.
     */
    public static class SdkidlistItem implements Serializable {
        
      public String psid="";
      public String sdkid="";
      public int sdktype=0;
      public int sdkenable=0;
      public int sdkpriority=0;
      public int requestcnt=0;  /** 每次采样请求广告条数 requestcnt **/
      public int sdkno=0;
    }

    public String sdkblacklist="";  /** sdk黑名单地址<br/> sdkblacklist **/
    public long starttimeout=0;
    public long loadtimeout=0;
    public long showinterval=0;  /** 广告加载失败，重复加载间隔 showinterval **/
    public long apiinterval=0;
    public long videotimeout=0;  /** 视频超时 videotimeout **/
    /**
     * The three lists are created empty per instance, so code that walks them finds no entries
     * rather than null when the reply carries none.
     */
    public List<SdkidlistItem> sdkidlist=new ArrayList<SdkidlistItem>();
    public int priorityorder=0;
    public List<RotationtimelistItem> rotationtimelist=new ArrayList<RotationtimelistItem>();
    public String xmlurl="";
    public List<SdktemplatelistItem> sdktemplatelist=new ArrayList<SdktemplatelistItem>();

    /**
     * Request descriptor: the constructor is private, so buildInput is the only way to get one,
     * and it fixes the routing fields read by InputBase.
     */
    public static class Input extends InputBase {
        public static final String URL = "/com/adx/sdkbl";

        /**
         * The keys here must match the query keys written by toString; adding a field means
         * updating both. String values go in unencoded, unlike in toString.
         */
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("a", a);
            map.put("devicebrand", devicebrand);
            map.put("devicemodel", devicemodel);
            map.put("os_version", os_version);
            map.put("pm", pm);
            map.put("platform", platform);
            map.put("conn", conn);
            map.put("networkid", networkid);
            map.put("cuid", cuid);
            map.put("v", v);
            map.put("avc", avc);
            return map;
        }

        /** 每日渠道请求协议状态 0 关闭 1开启 a **/
        public int a;
        /** 厂商 devicebrand **/
        public String devicebrand;
        /** 设备型号 devicemodel **/
        public String devicemodel;
        /** 操作系统版本 os_version **/
        public String os_version;
        /** appid pm **/
        public int pm;
        public int platform;
        /** 联网方式 conn **/
        public int conn;
        public int networkid;
        public String cuid;
        public String v;
        /** 应用版本号avc avc **/
        public int avc;
        
        /**
         * The four inherited fields are set before the request values; __pid "adx" is what
         * toString passes to HostConfig.getHost to pick the host.
         */
        private Input(int a, String devicebrand, String devicemodel, String os_version,
                      int pm, int platform, int conn, int networkid, String cuid, String v, int avc) {
            this.__aClass = AdxSdkbl.class;
            this.__url = URL;
            this.__pid = "adx";
            this.__method = 1;

            this.a = a;
            this.devicebrand = devicebrand;
            this.devicemodel = devicemodel;
            this.os_version = os_version;
            this.pm = pm;
            this.platform = platform;
            this.conn = conn;
            this.networkid = networkid;
            this.cuid = cuid;
            this.v = v;
            this.avc = avc;
        }

        /**
         * Takes the same eleven values in the same order as the constructor and passes them
         * straight through.
         */
        public static Input buildInput(int a, String devicebrand, String devicemodel, String os_version,
                                       int pm, int platform, int conn, int networkid, String cuid, String v, int avc) {
            return new Input(a, devicebrand, devicemodel, os_version, pm, platform, conn, networkid, cuid, v, avc);
        }

        @Override
        public String toString() {
            // Only the string fields go through StringUtils.encode; ints are appended as-is. The
            // query begins "?&", so with a=1 and pm=2 the result reads host +
            // "/com/adx/sdkbl?&a=1&devicebrand=...&pm=2...".
            return HostConfig.getHost(__pid) + URL + "?&a=" + a + "&devicebrand=" + StringUtils.encode(devicebrand) + "&devicemodel=" + StringUtils.encode(devicemodel) +
                    "&os_version=" + StringUtils.encode(os_version) + "&pm=" + pm + "&platform=" + platform + "&conn=" + conn +
                    "&networkid=" + networkid + "&cuid=" + StringUtils.encode(cuid) + "&v=" + StringUtils.encode(v) + "&avc=" + avc;
        }
    }
}
