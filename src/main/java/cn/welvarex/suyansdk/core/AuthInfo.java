/*
 * Holds one authorization result and converts it to and from JSON with the same six keys, so
 * toString output can be fed back into getAuthInfo. The SERVICE_* constants are the numbers that
 * LFSuyanManager.preLogin matches operator types against.
 */
package cn.welvarex.suyansdk.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * auth 数据
 */

public class AuthInfo {


    //基站类型错误
    public static final int SERVICE_UNKNOW = 0 ;
    //移动基站
    public static final int SERVICE_CMCC = 1;
    // 联通基站
    public static final int SERVICE_CUCC = 2 ;
    //电信基站 。
    public static final int SERVICE_CTCC = 3 ;


    private String fakeNumber ;//假号码
    private String accessCode ;// 接入码
    private String gwAuth;
    private int mobileServiceType ;// 1: 移动 2 ：联通  3：电信
    private String token ;
    /**
     * Read with optLong, so a missing key gives 0.
     */
    private long timeStamp ;




    public AuthInfo() {
    }

    /**
     * Returns null for null or empty input. Malformed JSON is caught and printed, and since the
     * JSONObject constructor throws before any setter runs, the caller gets an AuthInfo with every
     * field at its default, not null. Missing keys give "" for strings and 0 for numbers, e.g.
     * {"token":"t"} gives token "t", accessCode "" and mobileServiceType 0.
     */
    public static AuthInfo getAuthInfo(String authInfoStr) {
        if ( authInfoStr == null || authInfoStr.length() == 0){
            return null;
        }
        AuthInfo authInfo = new AuthInfo() ;
        try {
            JSONObject jsonObject =new JSONObject(authInfoStr) ;
            authInfo.setAccessCode(jsonObject.optString("accessCode"));
            authInfo.setFakeNumber(jsonObject.optString("fakeNumber"));
            authInfo.setMobileServiceType(jsonObject.optInt("mobileServiceType"));
            authInfo.setToken(jsonObject.optString("token"));
            authInfo.setGwAuth(jsonObject.optString("gwAuth"));
            authInfo.setTimeStamp(jsonObject.optLong("timeStamp"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return authInfo ;
    }


    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setFakeNumber(String fakeNumber) {
        this.fakeNumber = fakeNumber;
    }

    public void setMobileServiceType(int mobileServiceType) {
        this.mobileServiceType = mobileServiceType;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public String getAccessCode() {
        return accessCode;
    }

    public String getFakeNumber() {
        return fakeNumber;
    }

    public int getMobileServiceType() {
        return mobileServiceType;
    }

    public String getToken() {
        return token;
    }


    public String getGwAuth() {
        return gwAuth;
    }

    public void setGwAuth(String gwAuth) {
        this.gwAuth = gwAuth;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * A null string field is left out, because JSONObject.put removes the key for a null value;
     * parsing the output back gives "" for that field.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject() ;
        try {
            jsonObject.put("fakeNumber",fakeNumber) ;
            jsonObject.put("accessCode",accessCode) ;
            jsonObject.put("mobileServiceType",mobileServiceType) ;
            jsonObject.put("token",token) ;
            jsonObject.put("gwAuth",gwAuth) ;
            jsonObject.put("timeStamp",timeStamp) ;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
