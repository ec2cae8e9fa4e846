package com.syronix.router;

import java.util.Map;

/**
 * The loaded route table: its versions, the default domains and one entry per module, keyed by
 * module name. A module's own domains, when set, take precedence over the table's.
 */
public class CameraDialogHolder {
    public int version;
    public int versionCode;
    public long timestamp;
    public String domain;
    public String staticDomain;
    public Map<String, CameraDialogListener> modules;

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
