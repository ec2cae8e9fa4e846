/*
 * Result is a flat record of device, app, location and screen values, and Param is empty, so the
 * request carries no input. Until a producer sets them, the long fields such as conn, networkid,
 * sdk and vc read 0 and the String fields read null. A consumer therefore cannot tell an unset
 * number from a real zero.
 */
package com.syronix.action.model;

public class HYCore_commonDataModel {
    public static class Result {

        public String BD_gradeId;

        public String adid;

        public String appid;

        public String area;

        public String brand;

        public String ca;

        public String caStr;

        public String channel;

        public String city;

        public long conn;

        public String cuid;

        public String density;

        public String device;

        public String devicemodel;

        public String devid;

        public String devt;

        public String devtStr;

        public String did;

        public String gt;

        /**
         * Kept as a String, unlike the long screen fields, so a caller needing a number must parse
         * it and handle null.
         */
        public String height;

        public String idfa;

        public String isNotchScreen;

        public String lat;

        public String lon;

        public String mac;

        public long networkid;

        public String notch_height;

        public String nt;

        public String os;

        public String os_version;


        /**
         * Untyped Object that can hold any value, so readers must check its type before casting.
         */
        public Object otherData;

        public String pad;

        public String pkgname;

        public String province;

        public String route_version;

        public String scale;

        public long screen_density;

        public long screen_orientation;

        public long sdk;

        public long statusBarHeight;

        public String subAppId;


        public String token;

        public String ua;

        public long vc;

        public String vcname;

        public String width;


        public String ykvc;

        public String zbkvc;


    }

    public static class Param {

    }
}
