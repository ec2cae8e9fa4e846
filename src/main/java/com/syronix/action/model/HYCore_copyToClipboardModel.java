/*
 * Param sends content and hint strings; Result has no fields, so nothing comes back.
 */
package com.syronix.action.model;

public class HYCore_copyToClipboardModel {
    public static class Result {

    }

    public static class Param {

        public String content;

        public String hint;

    }
}
