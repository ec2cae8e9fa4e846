/*
 * Param's config, headers and params are untyped Objects, so any structure fits. Result returns
 * data, errCode, errorTips and loadTimes.
 */
package com.syronix.action.model;

public class HYCore_httpRequestModel {
    public static class Result {
        public Object data;

        public long errCode;

        public String errorTips;

        public long loadTimes;

    }

    public static class Param {

        public Object config;

        public Object headers;

        public Object params;

        public String type;

        public String url;

    }
}
