package com.syronix.action.model;

/**
 * Result.permission: 0 when the settings page could not open, else 1 notifications on, 2 off.
 */
public class HYCore_applyPushPermissionModel {
    public static class Result {
        public long permission;

    }

    public static class Param {
    }
}
