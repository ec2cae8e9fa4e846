package com.baidu.cyberplayer.sdk;

/**
 * Stand-in for Baidu CyberPlayer's buffering-update listener (obfuscated name; the SDK is not
 * served): told the buffered share of the media, 0-100.
 */
public interface o {
    void onBufferingUpdate(int percent);
}
