package com.dradenor.oaid.impl;

import oaid.OaidLifecycle;

/**
 * The OAID client the start-up sets up: started, it lets OaidReader ask the device's identifier
 * service; stopped, reads answer empty without asking.
 */
public final class OaidClient {
    static volatile boolean started;

    private OaidClient() {
    }

    public static OaidLifecycle init() {
        return new OaidLifecycle() {
            @Override
            public void start() {
                started = true;
            }

            @Override
            public void stop() {
                started = false;
            }
        };
    }
}
