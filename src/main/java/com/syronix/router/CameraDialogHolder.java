package com.syronix.router;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * The loaded route table: the app it belongs to, its versions and update time, the default domains
 * and one entry per module, keyed by module name. A module's own domains, when set, take
 * precedence over the table's.
 */
public class CameraDialogHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appId;
    public int version;
    public String updateTime;
    public long timestamp;
    public String domain;
    public String staticDomain;
    public int versionCode;
    public Map<String, CameraDialogListener> modules;

    public CameraDialogHolder(String appId, int version, String updateTime, long timestamp, String domain,
                              String staticDomain, int versionCode, Map<String, CameraDialogListener> modules) {
        this.appId = appId;
        this.version = version;
        this.updateTime = updateTime;
        this.timestamp = timestamp;
        this.domain = domain;
        this.staticDomain = staticDomain;
        this.versionCode = versionCode;
        this.modules = modules;
    }

    /** One module of the route table: its resource and its page routes. */
    public static class CameraDialogListener {
        public String name;
        public int version;
        public String domain;
        public String staticDomain;
        public Map<String, String> routes;
        public ModuleResource resource;
    }

    /** Where a module's resource lies. */
    public static class ModuleResource {
        public String path;
    }
}
