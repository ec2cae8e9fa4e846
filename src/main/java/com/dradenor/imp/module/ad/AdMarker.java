package com.dradenor.imp.module.ad;

/**
 * Receives the clicks of the IMP ad cards.
 */
public interface AdMarker {
    /** An ad was clicked through to url; dismiss closes the dialog that shows it. */
    void handleAdClick(String url, boolean dismiss);
}
