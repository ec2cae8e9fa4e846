/*
 * Receives each outcome from LFSuyanManager as an LFErrorCode value plus a data or message string.
 */
package cn.welvarex.suyansdk.core;

public interface LFResultListener {
    public void onResult( int errCode , String data );
}
