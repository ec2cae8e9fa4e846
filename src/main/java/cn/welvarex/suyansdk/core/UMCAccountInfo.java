/*
 * Holds the per-operator credentials from the "data" field of the account request sent by
 * LFSuyanManager.initSDK; preLogin hands the whole object to whichever operator LoginAuth it
 * builds. Each operator has an id, key and secret, and only the cucc group also has an md5 value.
 */
package cn.welvarex.suyansdk.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UMCAccountInfo {

    private String name;

    private String cmcc_app_id;
    private String cmcc_app_key;
    private String cmcc_app_secret;

    private String ctcc_app_id;
    private String ctcc_app_key;
    private String ctcc_app_secret;


    private String cucc_app_id;
    private String cucc_app_key;
    private String cucc_app_secret;
    private String cucc_app_md5;


    /**
     * Leaves every field null for the setters to fill.
     */
    public UMCAccountInfo() {

    }

    /**
     * Null or empty input leaves every field null, and malformed JSON throws JSONException to the
     * caller, which initSDK reports as CODE_GET_ACCOUNT_ERROR. Absent keys become "", and
     * optString turns non-string values into text, e.g. {"cmcc_app_id":123} gives cmcc_app_id
     * "123" and cucc_app_md5 "".
     */
    public UMCAccountInfo(String accountInfo) throws JSONException {
        if (!TextUtils.isEmpty(accountInfo)) {
            JSONObject jsonObject = new JSONObject(accountInfo);
            this.setName(jsonObject.optString("name"));
            this.setCmcc_app_id(jsonObject.optString("cmcc_app_id"));
            this.setCmcc_app_key(jsonObject.optString("cmcc_app_key"));
            this.setCmcc_app_secret(jsonObject.optString("cmcc_app_secret"));

            // The cucc group reads four keys, one more than each of the other two operators.
            this.setCucc_app_id(jsonObject.optString("cucc_app_id"));
            this.setCucc_app_key(jsonObject.optString("cucc_app_key"));
            this.setCucc_app_secret(jsonObject.optString("cucc_app_secret"));
            this.setCucc_app_md5(jsonObject.optString("cucc_app_md5"));

            this.setCtcc_app_id(jsonObject.optString("ctcc_app_id"));
            this.setCtcc_app_key(jsonObject.optString("ctcc_app_key"));
            this.setCtcc_app_secret(jsonObject.optString("ctcc_app_secret"));
        }

    }

    public String getCmcc_app_id() {
        return cmcc_app_id;
    }

    public String getCmcc_app_key() {
        return cmcc_app_key;
    }

    public String getCmcc_app_secret() {
        return cmcc_app_secret;
    }

    public String getCtcc_app_id() {
        return ctcc_app_id;
    }

    public String getCtcc_app_key() {
        return ctcc_app_key;
    }

    public String getCtcc_app_secret() {
        return ctcc_app_secret;
    }

    public String getCucc_app_id() {
        return cucc_app_id;
    }

    public String getCucc_app_key() {
        return cucc_app_key;
    }

    public String getCucc_app_md5() {
        return cucc_app_md5;
    }

    public String getCucc_app_secret() {
        return cucc_app_secret;
    }

    public String getName() {
        return name;
    }

    public void setCmcc_app_id(String cmcc_app_id) {
        this.cmcc_app_id = cmcc_app_id;
    }

    public void setCmcc_app_key(String cmcc_app_key) {
        this.cmcc_app_key = cmcc_app_key;
    }

    public void setCmcc_app_secret(String cmcc_app_secret) {
        this.cmcc_app_secret = cmcc_app_secret;
    }

    public void setCtcc_app_id(String ctcc_app_id) {
        this.ctcc_app_id = ctcc_app_id;
    }

    public void setCtcc_app_key(String ctcc_app_key) {
        this.ctcc_app_key = ctcc_app_key;
    }

    public void setCtcc_app_secret(String ctcc_app_secret) {
        this.ctcc_app_secret = ctcc_app_secret;
    }

    public void setCucc_app_id(String cucc_app_id) {
        this.cucc_app_id = cucc_app_id;
    }

    public void setCucc_app_key(String cucc_app_key) {
        this.cucc_app_key = cucc_app_key;
    }

    public void setCucc_app_md5(String cucc_app_md5) {
        this.cucc_app_md5 = cucc_app_md5;
    }

    public void setCucc_app_secret(String cucc_app_secret) {
        this.cucc_app_secret = cucc_app_secret;
    }

    public void setName(String name) {
        this.name = name;
    }
}
