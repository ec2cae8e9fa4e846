// Stand-in for the MSA OAID SDK (miitmdid, not served by any registry): called members only.
package com.bun.miitmdid.interfaces;

/** The device identifiers that the OAID service supplies. */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    /** Whether the user limited ad tracking. */
    boolean isLimited();

    /** Whether the device can ask the user for the OAID permission. */
    boolean isSupportRequestOAIDPermission();
}
