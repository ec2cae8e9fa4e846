/*
 * Param is empty; Result carries one long permission value.
 */
package com.syronix.action.model;

public class HYCore_checkCameraPermissionModel {
    public static class Result {
        public long permission;
    }

    public static class Param {

    }
}
