/*
 * Checks that one OaidCertificateImpl serves the bundled certificate until saveCert has read a
 * module file, then serves that file's text. A missing path is tried first, to show that a save
 * that reads nothing leaves the bundled text in place.
 */
package com.dradenor.parent.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dradenor.parent.base.SaveCertContinuationKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** The MSA certificate: the bundled one until the "ks_oaid_cert" module's file has been kept, then that one. */
@RunWith(RobolectricTestRunner.class)
public class OaidCertificateImplTest {

    @Test
    public void keptModuleCertificateIsServedInPlaceOfTheBundledOne() throws Exception {
        // The same instance is read before and after each save, so the served text is not fixed
        // when the object is built.
        OaidCertificateImpl certificate = new OaidCertificateImpl();
        String bundled = certificate.getCertificate();
        assertTrue(bundled.startsWith("-----BEGIN CERTIFICATE-----"));

        // A module file that is not there keeps nothing.
        SaveCertContinuationKt.saveCert(new File("does-not-exist.pem").getAbsolutePath());
        assertEquals(bundled, certificate.getCertificate());

        String text = "-----BEGIN CERTIFICATE-----\nMODULECERT\n-----END CERTIFICATE-----\n";
        File file = File.createTempFile("ks_oaid_cert", ".pem");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        SaveCertContinuationKt.saveCert(file.getAbsolutePath());

        // The whole file text, trailing newline included, is expected back unchanged.
        assertEquals(text, certificate.getCertificate());
        assertNotEquals(bundled, certificate.getCertificate());
    }
}
