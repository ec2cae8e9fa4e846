package com.syronix.action.model;

/**
 * The page reports that its resources loaded after a retry; nothing is passed either way.
 */
public class HYCore_ResourceRetrySucModel {
    public static class Result {
    }

    public static class Param {
    }
}
