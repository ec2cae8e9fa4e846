/*
 * Param holds saveKey and saveType strings; Result returns a data string with status and message.
 */
package com.syronix.action.model;

public class HYCore_getStorageModel {


    public static class Result {

        public String data;

        public String message;

        public long status;

    }

    public static class Param {

        public String saveKey;

        public String saveType;

    }

}
