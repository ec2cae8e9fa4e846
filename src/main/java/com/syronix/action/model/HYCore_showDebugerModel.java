/*
 * Param and Result are both empty classes with no fields.
 */
package com.syronix.action.model;

public class HYCore_showDebugerModel {
    public static class Result {

    }

    public static class Param {

    }
}
