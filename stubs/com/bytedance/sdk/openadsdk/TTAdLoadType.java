package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (Pangle) ad SDK's load type (ad service, not served).
 */
public enum TTAdLoadType {
    UNKNOWN, LOAD, PRELOAD
}
