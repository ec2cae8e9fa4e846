package com.dradenor.approve;

import com.baidu.homework.common.utils.INoProguard;

/**
 * What the one-key (carrier) login hands to a JiguangCallback: the pre-login's code, token, masked
 * number and operator; a failure's code and message; or the session token (zybss) of a login.
 */
public class VerifyResult implements INoProguard {
    private int code;
    private String token;
    private String secureNum;
    private int operator;
    private String msg;
    private String zybss;

    public VerifyResult(int code, String token, String secureNum, int operator) {
        this.code = code;
        this.token = token;
        this.secureNum = secureNum;
        this.operator = operator;
    }

    public VerifyResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public VerifyResult(String zybss) {
        this.zybss = zybss;
    }

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getSecureNum() {
        return secureNum;
    }

    public int getOperator() {
        return operator;
    }

    public String getMsg() {
        return msg;
    }

    public String getZybss() {
        return zybss;
    }
}
