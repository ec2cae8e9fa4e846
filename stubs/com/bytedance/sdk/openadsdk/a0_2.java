package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (Pangle) ad SDK's loaded feed ad under its shortened name (ad service, not
 * rebuilt). No SDK loads ads here, so the app never receives one.
 */
public interface a0_2 {
    /** The reports of the ad's video that the app plays itself; the stand-in loads no ad and has none. */
    default a_2 getCustomVideo() {
        return null;
    }

    /** The SDK's reports of a custom-played video: auto start, break off, finish, error. */
    interface a_2 {
        void reportVideoAutoStart();

        void reportVideoBreak(long position);

        void reportVideoFinish();

        void reportVideoError(long position, int what, int extra);
    }
}
