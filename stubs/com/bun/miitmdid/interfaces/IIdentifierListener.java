// Stand-in for the MSA OAID SDK (miitmdid, not served by any registry): called members only.
package com.bun.miitmdid.interfaces;

/**
 * Told when the OAID service has answered. Callers implement either the newer onSupport or the
 * older OnSupport form; the newer one hands on to the older.
 */
public interface IIdentifierListener {
    default void onSupport(IdSupplier idSupplier) {
        OnSupport(idSupplier != null && idSupplier.isSupported(), idSupplier);
    }

    default void OnSupport(boolean isSupported, IdSupplier idSupplier) {
    }
}
