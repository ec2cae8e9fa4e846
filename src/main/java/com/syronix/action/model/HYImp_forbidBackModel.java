package com.syronix.action.model;

/**
 * Result.result is 1 once the back key is taken over.
 */
public class HYImp_forbidBackModel {
    public static class Result {
        public long result;

    }

    public static class Param {
    }
}
