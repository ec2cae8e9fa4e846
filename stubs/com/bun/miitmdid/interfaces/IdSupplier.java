// Stand-in for the MSA OAID SDK (miitmdid, not served by any registry): called members only.
package com.bun.miitmdid.interfaces;

/** The device identifiers that the OAID service supplies. */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
