package com.syronix.action.model;

/**
 * Param: where the login comes from and the flow pond for statistics; Result.result 1 logged in, 0 not.
 */
public class HYImp_loginForDialogModel {
    public static class Result {
        public long result;

    }

    public static class Param {
        public String from;

        public String flowPond;

    }
}
