package com.lorradex.mediation;

/**
 * Device identity and encryption callbacks supplied by the host.
 */
public interface CryptoDeviceInfo {
    /**
     * Returns OAID value.
     */
    String getOAID(boolean z);
    String getDid();
    // Returns encrypted data
    byte[] encrypt(byte[] str, int i);
}
