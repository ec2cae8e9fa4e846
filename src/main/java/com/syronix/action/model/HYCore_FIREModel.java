/*
 * Pairs a Param input holder with a Result output holder, both made only of public fields.
 */
package com.syronix.action.model;

public class HYCore_FIREModel {
    public static class Result {
        public String errstr;

        public long status;
    }

    public static class Param {

        public long channel;

        public Object info;

        public long source;

    }

}
