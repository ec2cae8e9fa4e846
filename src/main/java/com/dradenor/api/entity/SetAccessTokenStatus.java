/*
 * Result holder whose fields default to empty strings or zero; userInfo is created eagerly with an
 * empty name, an empty avatar and Sex.UNKNOWN.
 */
package com.dradenor.api.entity;

import com.baidu.sapi2.social.config.Sex;

public class SetAccessTokenStatus {
    public String code = "";
    public UserInfo userInfo = new UserInfo();
    public String zybuss = "";
    public String phoneNumber = "";
    public int passwordExist = 0;
    public int skipBtn = 0;

    public static class UserInfo {
        public String uname = "";
        public String avatar = "";
        public Sex sex = Sex.UNKNOWN;
    }
}
