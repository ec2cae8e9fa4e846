/*
 * Three operations: reset, register an AdRecord, and switch enabled on or off.
 */
package com.lorradex.report;

public interface AdController {
    void reset();

    void register(AdRecord record);

    void setEnabled(boolean enabled);
}
