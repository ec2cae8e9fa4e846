/*
 * Param carries saveData, saveKey and saveType strings; Result returns only a long status.
 */
package com.syronix.action.model;

public class HYCore_storageModel {
    public static class Result {
        public long status;

    }

    public static class Param {
        public String saveData;

        public String saveKey;

        public String saveType;

    }
}
