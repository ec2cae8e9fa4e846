package com.syronix.action.model;

/**
 * Param: the mini-program card to share; Result.result is the share outcome code.
 */
public class HYImp_shareWxAppletCardModel {
    public static class Result {
        public long result;

    }

    public static class Param {
        public String title;

        public String description;

        public String imgUrl;

        public String webpageUrl;

        public String userName;

        public String path;

    }
}
