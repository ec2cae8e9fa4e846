/*
 * Result of one HTTP request: completed gets the response text, failed the status code and error.
 */
package cn.welvarex.suyansdk.core;

public interface LFNetworkCallback {

    void completed(String data);

    void failed(int httpStatusCode , String error);
}
