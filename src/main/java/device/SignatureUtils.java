/*
 * Reads the app's own signing certificate and returns its public key, Base64-encoded on one line
 * and then passed through StringTransformer. Each failure path returns an empty string instead of
 * throwing: missing package info, missing signatures, parse errors or encoding errors. Only the
 * first signature is used.
 */
package device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.dradenor.parent.utils.privacy.PackageManagerAdapter;

import util.StringTransformer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.Key;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

/**
 * 读取应用签名证书的公钥，Base64 编码后交给 StringTransformer 处理，失败时返回空串
 */
public final class SignatureUtils {

    public static String getSignatureHash(Context context) {
        Key publicKey = null;
        try {
            // Package info is fetched through PackageManagerAdapter rather than the PackageManager
            // directly; a null result ends with an empty string.
            PackageInfo pkgInfo = PackageManagerAdapter.getPackageInfo(
                    context.getPackageManager(), context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (pkgInfo == null) {
                return "";
            }
            final Signature[] signatures = pkgInfo.signatures;
            // A null or empty signature array has nothing to read, so the method returns early.
            if (signatures == null || signatures.length <= 0) {
                return "";
            }
            Signature signature = signatures[0];
            if (signature == null) {
                return "";
            }
            // The stream is declared outside the inner try so the finally block can close it even
            // if parsing throws. An IOException on close is ignored.
            ByteArrayInputStream inputStream = null;
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("");
                inputStream = new ByteArrayInputStream(signature.toByteArray());
                Certificate cert = certFactory.generateCertificate(inputStream);
                publicKey = cert.getPublicKey();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    // ignore
                }
            }
        } catch (Throwable e) {
            return "";
        }

        try {
            // publicKey stays null if certificate parsing did not complete, which skips straight
            // to the final empty return.
            if (publicKey != null) {
                byte[] bytes = publicKey.getEncoded();
                if (bytes != null) {
                    // Base64.DEFAULT breaks lines every 76 characters, so stripping newlines and
                    // carriage returns turns the key into a single line before it is transformed.
                    String sign = Base64.encodeToString(bytes, Base64.DEFAULT)
                            .replace("\n", "").replace("\r", "");
                    return StringTransformer.transform(sign);
                }
            }
        } catch (Throwable e) {
            // ignore
        }

        // Reached when the key or its encoding is null, or when encoding or transforming throws.
        return "";
    }
}
