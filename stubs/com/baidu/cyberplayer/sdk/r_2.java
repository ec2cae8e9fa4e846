package com.baidu.cyberplayer.sdk;

/**
 * Stand-in for Baidu CyberPlayer's info listener (obfuscated name; the SDK is not served):
 * told player events by code (3 render start, 701 buffering start, 702 buffering end).
 */
public interface r_2 {
    boolean onInfo(int what, int extra, Object obj);

    boolean onInfo(boolean flag, int what, int extra, Object obj);
}
