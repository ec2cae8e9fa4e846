package com.syronix.action.model;

/**
 * The page hands in the captcha page's address (spamUrl); the result carries the ticket and random
 * string that the captcha screen produced.
 */
public class HYZybxd_togoCheckTCapChaModel {
    public static class Result {

        public String ticket;

        public String randstr;

    }

    public static class Param {

        public String spamUrl;

    }

}
