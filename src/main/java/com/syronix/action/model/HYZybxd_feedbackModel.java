package com.syronix.action.model;

/**
 * Param.sceneKey names the feedback scene attached to the page.
 */
public class HYZybxd_feedbackModel {
    public static class Result {
    }

    public static class Param {
        public String sceneKey;

    }
}
