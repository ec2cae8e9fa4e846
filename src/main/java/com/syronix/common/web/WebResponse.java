/*
 * Holds one response the app gives the web engine for a request. Its fields are set by the
 * constructors or setters and read back through the getters. The status and reason start as 200
 * and "OK", so the two shorter constructors describe a successful load.
 */
package com.syronix.common.web;

import java.io.InputStream;
import java.util.Map;

/**
 * A response the app gives the web engine in place of a network load (a page resource served
 * from the hybrid cache, a local file...): MIME type, encoding, status, headers and body.
 */
public class WebResponse {

    private String mimeType;
    private String encoding;
    /**
     * The no-argument and three-argument constructors keep these defaults; the six-argument one
     * overwrites them with its own values.
     */
    private int statusCode = 200;
    private String reasonPhrase = "OK";
    /**
     * Stays null unless it is given, and the map is stored exactly as it is passed in.
     */
    private Map<String, String> responseHeaders;
    /**
     * This class never reads or closes the body stream; whoever consumes the response is left with
     * it.
     */
    private InputStream data;

    public WebResponse() {
    }

    public WebResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public WebResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                       Map<String, String> responseHeaders, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.responseHeaders = responseHeaders;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    /**
     * The code and the phrase are set together; neither has a setter of its own.
     */
    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public InputStream getData() {
        return data;
    }

    public void setData(InputStream data) {
        this.data = data;
    }
}
