/*
 * Param holds one pageKey; Result returns two strings, url and urlString.
 */
package com.syronix.action.model;

public class HYCore_getUrlModel {
    public static class Result {

        public String url;

        public String urlString;

    }

    public static class Param {

        public String pageKey;

    }
}
