/*
 * Supplies the MSA certificate required by the OAID provider interface. It returns the PEM text
 * stored in PreferenceStore under SP_KEY_MSA_CERT when that value is non-empty, and otherwise a
 * PEM certificate embedded in the class. init does nothing, so getCertificate does not depend on
 * any setup call, and each call reads the preference again.
 */
package com.dradenor.parent.router;

import android.content.Context;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.oaid.IOaidCertificate;
import com.dradenor.parent.base.PreferenceStore;

public final class OaidCertificateImpl implements IOaidCertificate {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    @Override
    public String getCertificate() {
        // An installed Robust patch can return the certificate string itself, in place of the
        // lookup below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25396, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The empty-string default makes a missing key take the same fallback path as a stored
        // empty value.
        String string = PreferenceStore.getInstance().getString("SP_KEY_MSA_CERT", "");
        // TextUtils.isEmpty treats null the same as zero length, so a null from the store also
        // falls back to the built-in certificate.
        if (!TextUtils.isEmpty((CharSequence) string)) {
            Intrinsics.checkNotNullExpressionValue(string, "cert");
            return string;
        }
        // The built-in fallback is used only when the preference holds no text. A stored
        // certificate therefore takes precedence whenever it is non-empty.
        return "-----BEGIN CERTIFICATE-----\nMIIFnTCCA4WgAwIBAgICO/kwDQYJKoZIhvcNAQELBQAwgYAxCzAJBgNVBAYTAkNO\nMRAwDgYDVQQIDAdCZWlqaW5nMQwwCgYDVQQKDANNU0ExETAPBgNVBAsMCE9BSURf\nU0RLMR4wHAYDVQQDDBVjb20uYnVuLm1paXRtZGlkLnNpZ24xHjAcBgkqhkiG9w0B\nCQEWD21zYUBjYWljdC5hYy5jbjAeFw0yMzAxMDQxNzU1NTNaFw0yNDAxMDUxNzU1\nNTNaMIGPMQswCQYDVQQGEwJDTjEQMA4GA1UECAwHQmVpamluZzEQMA4GA1UEBwwH\nQmVpamluZzEVMBMGA1UECgwMemhhbmdxaW5naHVhMRowGAYDVQQDDBFjb20uenli\nYW5nLnBhcmVudDEpMCcGCSqGSIb3DQEJARYaemhhbmdxaW5naHVhQHp1b3llYmFu\nZy5jb20wggIiMA0GCSqGSIb3DQEBAQUAA4ICDwAwggIKAoICAQCyGC9T3GW4BSsv\nnVNqb8+HlnjJAQvTPd7H13m1f945uUsUYYMaaZuICYjb4qefZUyQgyxBUTYfBOTp\nE7ccdcNoZgCp05RTng30zvkc4pjawJIkNeIC2NGlN7RquO4Ka/06LSuq5N+bfL78\nE0MwZAinoxSswf/yNY5R1LJ2b3I7BnW7rVSb7KbB0Q4z5KmuJ04hPVl7BtSdfVnv\nnRVTBDRm/cMgyupEl+CCGW8HUejzPHdHeHRK1rx7fuwQI+5jgMmDYRNXZD4AmJ0v\nClurQR5avN2xOuxB8HbtB+lQitsNnQCvYY1Xp4s7FtfmT6JzDNQ//vRgXxYrOaVF\nfoY/ugrO+SfZtqej+mdKR3KgOaAA75t8zcJfM6WGrbPJl3xHc2bhD4kGwRkTAcHJ\n7WQOIrWz85CPCfIoYh8nZlBlsCNamJJh6Pl2nAtmnfMtDuYZJo/2QK6J/KFtywsY\nIekU6fiRsJaaunBf5sD9IxbvJcRRB+HRCsySKYEg8z7Xlh90fHimfUgT0Gt44/o+\nnzPh7Cq9Ay6dWtMxYFx78Z1epapOJdUNpZWIET8wQHriJmbJ18TlidGRAW85kW2k\na2cr4u6Ed68JQa+nN+kbS0dDeuvOBGOsiqqCy5aeA0oz88HRWWIga02PLTZbEs4P\ndYrNzHWCISjnk34KpwwxYJUn6Zpy1wIDAQABoxAwDjAMBgNVHRMBAf8EAjAAMA0G\nCSqGSIb3DQEBCwUAA4ICAQCROEMbstQ15PLkRreKd9XFiAxNuB9ymNoFTcSTaOnz\n3P/t87Vj1WChyRwNZtj+MSuCZ2IlHwTuK3F9yJZCV3N6J4r+7aURm/st6YCF61i7\nZttwZyUkmeaOyKi5/EpWnMQ/Djt60LKPGaBox7eOVzoNGcKoxwP6/oI7wc5siPgW\n2xgF5NpZdcAYSX1Ya34GAuB79EIARY24YTbeaPJ0WWjnv5+pwmKlp15V/zMAMRKy\nPb8m3NBxrBlJgDm0wD/oY2gQPptu5EbVCau7fVOxerrHB1DxAPZGZoqwOX0gHmPU\njfrF7fil0d1IcnFwyPikiPYCM6/qFXKlwelfMiiR3fdOgtkRGC4trY7zSjqNcB6N\nfQlRcTgiSAOhmKpE0ISFxB7GFGl5rCxPqIjqKlD+c5t0quYvok17Zig575e4p466\nni/GCfYU/ueHZBwBcUtk+MqX17hfMismZvnhcJa4ZOIqPSyyPYTyb5QMcq188/GJ\nEC8JQeAs1pl/B7brWs/lEHPuQV/eVidvG+wkLRiPOuown+dj501djWNZX24x0UQw\n57YkCWVaI3LppUjwL8TAycYCaie3fCh1mlU8YEwqmBCxOvox8D4w7M99e8wXI3Lh\n15P8oT38UKQcgYnHq6oGC+LcHHGFGVAMFA//dhtC5qU3vCajciBhe2CFhEOsqhQC\nkg==\n-----END CERTIFICATE-----\n";
    }

    /**
     * There is nothing to set up here, because the certificate is looked up on every
     * getCertificate call.
     */
    @Override
    public void init(Context context) {
    }
}
