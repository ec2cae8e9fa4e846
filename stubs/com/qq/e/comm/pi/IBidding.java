package com.qq.e.comm.pi;

import java.util.Map;

/**
 * Stand-in for the GDT/YLH ad SDK's client-bidding result notice (ad service, not served).
 */
public interface IBidding {
    void sendWinNotification(Map<String, Object> payload);

    void sendLossNotification(Map<String, Object> payload);
}
