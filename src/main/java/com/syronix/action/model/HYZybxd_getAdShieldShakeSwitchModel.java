package com.syronix.action.model;

/**
 * Result.status is true while shake ads are allowed.
 */
public class HYZybxd_getAdShieldShakeSwitchModel {
    public static class Result {
        public boolean status;

    }

    public static class Param {
    }
}
