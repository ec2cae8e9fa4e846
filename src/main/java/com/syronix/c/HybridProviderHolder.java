package com.syronix.c;

import com.syronix.hybrid.HybridProvider;

/**
 * Holds the app's HybridProvider for the hybrid container: the application hands it in at its
 * start ({@code a(provider)}) and the container's action lookup reads it back ({@code b()}).
 */
public class HybridProviderHolder {

    private static final HybridProviderHolder INSTANCE = new HybridProviderHolder();

    private HybridProvider provider;

    public static HybridProviderHolder a() {
        return INSTANCE;
    }

    public void a(HybridProvider provider) {
        this.provider = provider;
    }

    public HybridProvider b() {
        return provider;
    }
}
