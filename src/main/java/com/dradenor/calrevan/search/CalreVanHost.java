/*
 * Host that a search screen calls back into: it is told when a search starts and ends, and it
 * supplies the anti-cheating helper.
 */
package com.dradenor.calrevan.search;

public interface CalreVanHost {
    void onSearchEnd();

    void onSearchStart();

    CalreVanAntiCheatingHelper getAntiCheatingHelper();
}
