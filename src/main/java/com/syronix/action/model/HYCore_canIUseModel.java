package com.syronix.action.model;

/**
 * Param.schema names the capability; Result.state 1 usable (error carries the message), 0 not.
 */
public class HYCore_canIUseModel {
    public static class Result {
        public long state;

        public String error;

    }

    public static class Param {
        public String schema;

    }
}
