package com.syronix.action.model;

/**
 * Param.status: true allows shake ads, false shields them.
 */
public class HYZybxd_setAdShieldShakeSwitchModel {
    public static class Result {
    }

    public static class Param {
        public boolean status;

    }
}
