/*
 * Param holds fr, login, logout and reLogin. Result has the same four longs as the isLogin Result
 * plus a message.
 */
package com.syronix.action.model;

public class HYCore_loginModel {
    public static class Result {

        public long isLogin;

        public String message;

        public long res;

        public long result;

        public long status;

    }

    public static class Param {

        public String fr;

        public Object login;

        public String logout;

        /**
         * Boxed Long, so it stays null when unset, and unboxing it then throws
         * NullPointerException.
         */
        public Long reLogin;


    }
}
