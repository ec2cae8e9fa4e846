package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (Pangle) ad SDK's loaded feed ad under its shortened name (ad service, not
 * rebuilt). No SDK loads ads here, so the app never receives one.
 */
public interface a0_2 {
}
