/*
 * Param holds one url string; Result returns one long isInstalled.
 */
package com.syronix.action.model;

public class HYCore_isAppInstalledModel {

    public static class Result {

        public long isInstalled;

    }

    public static class Param {

        public String url;

    }
}
