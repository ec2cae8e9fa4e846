package com.syronix.action.model;

/**
 * Param.referer names the page that opens the correction camera.
 */
public class HYPractice_jumpToCorrectModel {
    public static class Result {
    }

    public static class Param {
        public String referer;

    }
}
