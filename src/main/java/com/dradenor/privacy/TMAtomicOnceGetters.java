package com.dradenor.privacy;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicReference;

import app.privacy.PrivacyGuard;

/**
 * Device and SIM identifiers, each read from the system at most once (TelephonyManager and
 * Settings.Secure through PrivacyGuard's context) and kept for the process. Nothing is read before
 * the user has agreed to the privacy terms: until then every getter gives "" and keeps nothing.
 * A read the system refuses (no phone-state permission) gives "" and is kept like any other.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public final class TMAtomicOnceGetters {

    private interface Reader {
        String read() throws Exception;
    }

    private static final AtomicReference<String> imei = new AtomicReference<>();
    private static final AtomicReference<String> deviceId = new AtomicReference<>();
    private static final AtomicReference<String> androidId = new AtomicReference<>();
    private static final AtomicReference<String> subscriberId = new AtomicReference<>();
    private static final AtomicReference<String> simOperator = new AtomicReference<>();

    private TMAtomicOnceGetters() {
    }

    public static String getImei() {
        return once(imei, () -> telephony().getImei());
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceId() {
        return once(deviceId, () -> telephony().getDeviceId());
    }

    public static String getAndroidId() {
        return once(androidId, () -> Settings.Secure.getString(
                PrivacyGuard.appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getSubscriberId() {
        return once(subscriberId, () -> telephony().getSubscriberId());
    }

    public static String getSimOperator() {
        return once(simOperator, () -> telephony().getSimOperator());
    }

    private static TelephonyManager telephony() {
        return PrivacyGuard.getTelephonyManager();
    }

    private static String once(AtomicReference<String> slot, Reader reader) {
        String value = slot.get();
        if (value != null) {
            return value;
        }
        if (PrivacyGuard.appContext == null || !PrivacyGuard.isAgreed()) {
            return "";
        }
        String read;
        try {
            read = reader.read();
        } catch (Exception e) {
            read = null;
        }
        slot.compareAndSet(null, read == null ? "" : read);
        return slot.get();
    }
}
