/*
 * Param holds one url string; Result has no fields at all.
 */
package com.syronix.action.model;

public class HYCore_openBrowserModel {
    public static class Result {

    }

    public static class Param {

        public String url;

    }
}
