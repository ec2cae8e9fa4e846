/*
 * Param carries a url string plus long interrupt, loop and playStatus values; Result returns code,
 * data, duration and errMsg.
 */
package com.syronix.action.model;

public class HYCore_audioDisplayModel {
    public static class Result {
        public long code;

        public Object data;

        public long duration;

        public String errMsg;

    }

    public static class Param {
        public long interrupt;

        public long loop;

        public long playStatus;

        public String url;

    }
}
