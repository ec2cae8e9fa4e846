/*
 * Param is empty; Result has four longs: isLogin, res, result and status.
 */
package com.syronix.action.model;

public class HYCore_isLoginModel {
    public static class Result {

        public long isLogin;

        public long res;

        public long result;

        public long status;

    }

    public static class Param {

    }
}
