/*
 * Holds the parts of one network response. Each setter stores only its own field, so nothing here
 * parses rawBody into jsonBody or extracts jsonData from jsonBody. Whoever builds the object must
 * fill every part it needs, and an unset part reads back as null, or 0 for statusCode. The byte
 * array, header map and JSON objects are stored and returned by reference, so changes made through
 * one holder are seen by every other holder.
 */
package com.lorradex.net;

import java.util.Map;

import org.json.JSONObject;

import com.lorradex.vqw.ClassMeta;

@ClassMeta({0, 1, 1644, 25})
public class ResponseData {
    // 响应状态码
    public int statusCode;
    // 响应头
    public Map<String, String> headers;
    // 响应体（字节数组）
    public byte[] rawBody;
    // 响应体（JSON 对象）
    public JSONObject jsonBody;
    //响应体JsonData
    public JSONObject jsonData;

    public JSONObject getJsonBody() {
        return jsonBody;
    }

    public byte[] getRawBody() {
        return rawBody;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public void setJsonBody(JSONObject jsonBody) {
        this.jsonBody = jsonBody;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    // The array is not copied, so later writes to it change what getRawBody returns.
    public void setRawBody(byte[] rawBody) {
        this.rawBody = rawBody;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
