package sytarex;

import app.task.Logger2;

import onepass.LoginSettings;

import com.meituan.robust.ChangeQuickRedirect;

public final class LoginConfig extends LoginSettings {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Logger2 LOG = Logger2.getLogger("NetEaseYiDunLogin");
    /** Whether loginAuth starts the one-key login; off, it starts nothing. */
    public boolean loginEnabled;
    public String businessId;
    /** The number prefetch timeout that oneKeyInit hands the SDK. */
    public int preLoginTimeout;
    public String deviceId;
    /**
     * Default of 4; no code here reads it.
     */
    public int maxRetries = 4;
    /**
     * Preset endpoint; callers may overwrite it since the field is mutable.
     */
    public String preCheckUrl = "https://quickverify.example/v1/oneclick/preCheck";
}
