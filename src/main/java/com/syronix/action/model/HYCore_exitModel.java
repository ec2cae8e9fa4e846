/*
 * Param holds one long backWindow; Result is an empty class.
 */
package com.syronix.action.model;

public class HYCore_exitModel {

    public static class Result {

    }

    public static class Param {

        public long backWindow;

    }
}
