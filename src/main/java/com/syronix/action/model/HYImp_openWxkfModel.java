package com.syronix.action.model;

/**
 * Param: the WeChat customer service (corp id, link), whether to skip the leave-app prompt, the flow pond; Result.result 1 once opened.
 */
public class HYImp_openWxkfModel {
    public static class Result {
        public long result;

    }

    public static class Param {
        public String corpId;

        public String kfUrl;

        public long handlesURLScheme;

        public String flowPond;

    }
}
