/*
 * Param holds one phone string; the Result class has no fields.
 */
package com.syronix.action.model;

public class HYCore_dialModel {
    public static class Result {

    }

    public static class Param {

        public String phone;

    }

}
