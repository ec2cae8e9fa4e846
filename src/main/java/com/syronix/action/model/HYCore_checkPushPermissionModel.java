/*
 * An empty request and a numeric permission answer for a page's push-permission check.
 */
package com.syronix.action.model;

/**
 * Result.permission: 1 notifications on, 2 off.
 */
public class HYCore_checkPushPermissionModel {
    public static class Result {
        public long permission;

    }

    public static class Param {
    }
}
