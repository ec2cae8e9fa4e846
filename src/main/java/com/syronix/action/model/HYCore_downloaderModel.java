/*
 * Param holds url and base64 strings with a long type; Result holds a single long result.
 */
package com.syronix.action.model;

public class HYCore_downloaderModel {
    public static class Result {

        public long result;

    }

    public static class Param {

        public String base64;

        public long type;

        public String url;

    }
}
