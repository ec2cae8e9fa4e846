package com.syronix.action.model;

/**
 * Param.fill: 0 shows the system bars, any other value fills the screen.
 */
public class HYImp_fullstatusModel {
    public static class Result {
    }

    public static class Param {
        public long fill;

    }
}
