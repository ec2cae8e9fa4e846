package com.dradenor.api.model;

import com.baidu.sapi2.social.config.Sex;

/**
 * The reply of the third-party (WeChat) access-token login: the session, the bound phone number
 * and the account's name, avatar and sex.
 */
public class AccessTokenResult {
    public String code = "";
    public String zybuss = "";
    public String phoneNumber = "";
    public int passwordExist = 0;
    public int skipBtn = 0;
    public String uname = "";
    public String avatar = "";
    public Sex sex = Sex.UNKNOWN;
}
