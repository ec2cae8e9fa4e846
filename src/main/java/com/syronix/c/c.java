package com.syronix.c;

import com.syronix.hybrid.HybridProvider;

/**
 * Holds the app's HybridProvider for the hybrid container: the application hands it in at its
 * start ({@code a(provider)}) and the container's action lookup reads it back ({@code b()}).
 */
public class c {

    private static final c INSTANCE = new c();

    private HybridProvider provider;

    public static c a() {
        return INSTANCE;
    }

    public void a(HybridProvider provider) {
        this.provider = provider;
    }

    public HybridProvider b() {
        return provider;
    }
}
