package sytarex;

import app.task.Logger2;

import onekeybind.CancelDispatcher;

import com.meituan.robust.ChangeQuickRedirect;

public final class LoginConfig extends CancelDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Logger2 LOG = Logger2.getLogger("NetEaseYiDunLogin");
    public boolean enabled;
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
