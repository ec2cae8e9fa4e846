package com.syronix.action.model;

/**
 * Param: the phone and name that the page changed (null leaves one as it is); Result.result 0 done, -1 no user.
 */
public class HYZybxd_feUpdateUserInfoModel {
    public static class Result {
        public long result;

    }

    public static class Param {
        public String phone;

        public String uname;

    }
}
