/*
 * Param is empty; Result returns one long status value.
 */
package com.syronix.action.model;

public class HYCore_netStatusModel {
    public static class Result {

        public long status;

    }

    public static class Param {

    }
}
