package com.syronix.action.model;

/**
 * Param: the text and its position (0 top, 1 center, 2 bottom); Result.isSuc once shown.
 */
public class HYCore_showToastModel {
    public static class Result {
        public boolean isSuc;

    }

    public static class Param {
        public String content;

        public long position;

    }
}
