/*
 * Param starts handlesURLScheme at 1 and path and flowPond as non-null strings, leaving userName
 * null and type 0. Result returns errMsg and errNo.
 */
package com.syronix.action.model;

public class HYCore_openWxAppletModel {
    public static class Result {
        public String errMsg;
        public long errNo;
    }

    public static class Param {
        //是否接管openUrlScheme，默认为1 1:跳转wxapp自带的逻辑, 0:跳转hybrid自带的跳转逻辑
        public long handlesURLScheme = 1;
        public String path = "";
        public long type;
        public String userName;
        public String flowPond = "";
    }

}
