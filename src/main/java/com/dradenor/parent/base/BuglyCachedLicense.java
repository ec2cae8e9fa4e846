/*
 * Turns on logcat output for the app's log dispatcher, but only for QA builds or for devices
 * holding a matching license file. verifyCachedFile decides: QA builds go straight to
 * registerConfig; other builds read a file from external storage, RSA-decrypt its Base64 body and
 * compare the result with the MD5 of this device's description. runAsyncIfMainThread keeps that
 * file and crypto work off the main thread. Each method first offers the call to PatchProxy, and
 * when the result reports the call as supported the method returns without running its own body.
 */
package com.dradenor.parent.base;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.doraemon.tracker.TrackerTask;

import app.AppContextHolder;
import crypto.RsaUtils;
import app.task.Logger2;
import app.log.LogAppender;
import app.log.LogConfig;
import app.log.LogDispatcher;
import app.log.LogcatAppender;
import app.log.LoggerFactory;
import executor.ThreadPools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.PublicKey;

public final class BuglyCachedLicense {
    /**
     * Redirect passed to every PatchProxy.proxy call made on this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a config that is enabled at level 2, adds a LogcatAppender to
     * LoggerFactory.dispatcher, refreshes the dispatcher's enabled state and sets its minimum
     * level.
     */
    public static void registerConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogConfig.Level level2 = new LogConfig.Level();
        level2.value = 2;
        // A patch on LogConfig.Level may supply the whole config; otherwise it is built here as
        // enabled with the level taken from level2.
        PatchProxyResult buildResult = PatchProxy.proxy(new Object[0], level2, LogConfig.Level.changeQuickRedirect, false, 18119,
                new Class[0], LogConfig.class);
        LogConfig config;
        if (buildResult.isSupported) {
            config = (LogConfig) buildResult.result;
        } else {
            config = new LogConfig();
            config.enabled = true;
            config.level = level2.value;
        }
        // If this hook is supported, the method returns before both the appender registration and
        // the minLevel update.
        if (PatchProxy.proxy(new Object[]{config}, null, LoggerFactory.changeQuickRedirect, true, 18143,
                new Class[]{LogConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config.enabled) {
            LogDispatcher dispatcher = LoggerFactory.dispatcher;
            LogcatAppender listener = new LogcatAppender();
            // The appender is added here only when the dispatcher's own hook is not supported.
            PatchProxyResult addResult = PatchProxy.proxy(new Object[]{listener}, dispatcher, LogDispatcher.changeQuickRedirect, false,
                    18122, new Class[]{LogAppender.class}, Boolean.TYPE);
            if (!addResult.isSupported) {
                try {
                    // addIfAbsent skips the add only when an equal appender is already in the
                    // list.
                    dispatcher.appenders.addIfAbsent(listener);
                } finally {
                    // Runs in finally so the dispatcher recomputes its enabled state even if the
                    // add throws.
                    dispatcher.updateEnabled();
                }
            }
        }
        // Set whether or not config.enabled was true, so the level always follows the config.
        LoggerFactory.dispatcher.minLevel = config.level;
    }

    public static void verifyCachedFile() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // QA builds enable logging without any file check.
        if (AppInitializer2.isQaVersion()) {
            registerConfig();
            return;
        }
        PatchProxyResult verifyResult = PatchProxy.proxy(new Object[]{""}, null, Logger2.changeQuickRedirect, true, 223,
                new Class[]{String.class}, Boolean.TYPE);
        boolean verified = false;
        if (verifyResult.isSupported) {
            verified = (Boolean) verifyResult.result;
        } else {
            // The outer catch turns any failure, such as a missing context, into "not verified".
            try {
                Context context = AppContextHolder.context;
                File externalFilesDir = context.getExternalFilesDir(null);
                // getExternalFilesDir returns null when shared storage is unavailable, which
                // leaves verified false.
                if (externalFilesDir != null) {
                    File file = new File(externalFilesDir, "");
                    if (file.exists()) {
                        FileInputStream stream = null;
                        try {
                            PublicKey key = RsaUtils.loadPublicKey("");
                            stream = new FileInputStream(file);
                            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                            StringBuilder builder = new StringBuilder();
                            String line;
                            // readLine drops line terminators, so a file wrapped over several
                            // lines is joined back into one string before slicing.
                            while ((line = reader.readLine()) != null) {
                                builder.append(line);
                            }
                            String content = builder.toString();
                            // The first 32 chars are a prefix the decrypted Base64 payload must start with
                            if (content.length() >= 32) {
                                String prefix = content.substring(0, 32);
                                // Decodes the Base64 text with default flags and decrypts it with
                                // the public key. Decrypted text must be those same 32 characters
                                // followed by the MD5 hex of the device description.
                                byte[] decryptedBytes = RsaUtils.decrypt(Base64.decode(content.substring(32), 0), key);
                                String decrypted = new String(decryptedBytes);
                                if (decrypted.length() >= 32 && decrypted.startsWith(prefix)) {
                                    String expected = decrypted.substring(32);
                                    String deviceId = Logger2.describeDevice();
                                    // An empty device description never verifies, even if the
                                    // decrypted tail is empty too.
                                    if (!TextUtils.isEmpty(deviceId) && expected.equals(Logger2.md5Hex(deviceId))) {
                                        verified = true;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (verified) {
            registerConfig();
        }
    }

    /**
     * Looper.myLooper() equals the main looper only on the main thread. There the work goes to the
     * default executor as a TrackerTask; on any other thread the check runs inline.
     */
    public static void runAsyncIfMainThread() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadPools.defaultExecutor.execute(new TrackerTask(1));
        } else {
            verifyCachedFile();
        }
    }
}
