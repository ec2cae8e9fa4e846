package com.dradenor.oaid.impl;

import com.dradenor.parent.base.PreferenceStore;

/**
 * Keeps the MSA (OAID) certificate that the "ks_oaid_cert" module brings, under the key that
 * OaidCertificateImpl reads it from first.
 */
public final class OaidCertUtil {
    static final String SP_KEY_MSA_CERT = "SP_KEY_MSA_CERT";

    private OaidCertUtil() {
    }

    public static void saveCertToSp(String cert) {
        PreferenceStore.getInstance().put(SP_KEY_MSA_CERT, cert);
    }
}
