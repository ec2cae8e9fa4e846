/*
 * Receives the OAID result from the MIIT identifier SDK and hands it to a waiting thread through
 * caller-owned one-element arrays and a notifyAll on IntUtils.lock.
 */
package com.baidu.techain.oaid;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import config.LogConfig;

import util.IntUtils;

public class OaidListener implements IIdentifierListener {
    public final String[] result;
    public final boolean[] finished;

    public OaidListener(String[] strArr, boolean[] zArr) {
        this.result = strArr;
        this.finished = zArr;
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {
        if (idSupplier.isSupported()) {
            this.result[0] = idSupplier.getOAID();
        }
        // The flag is set whether or not an OAID was obtained, so a waiter stops waiting even when
        // result[0] stays unchanged.
        this.finished[0] = true;
        Object lock = IntUtils.lock;
        synchronized (lock) {
            try {
                lock.notifyAll();
            } catch (Throwable th) {
                int level = LogConfig.level;
            }
        }
    }
}
