/*
 * Param holds clear, clearAll, saveKey and saveType, all as strings rather than booleans; Result
 * reports status and message.
 */
package com.syronix.action.model;

public class HYCore_removeStorageModel {
    public static class Result {
        public String message;

        public long status;

    }

    public static class Param {
        public String clear;

        public String clearAll;

        public String saveKey;

        public String saveType;

    }
}
