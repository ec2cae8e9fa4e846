package com.baidu.cyberplayer.sdk;

/**
 * Stand-in for Baidu CyberPlayer's seek-complete listener (obfuscated name; the SDK is not
 * served).
 */
public interface w_2 {
    void onSeekComplete();
}
