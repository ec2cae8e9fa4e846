/*
 * Config response model with an error number and string plus Data, which holds app metadata and a
 * map from module name to Module entries. getModule looks a module up by name and returns null for
 * an empty name or when data or its map is null. Module equality and hashing use moduleName alone,
 * so two entries with the same name but different versions compare equal.
 */
package com.syronix.zpm.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ZPMBean {

    public int errNo;
    public String errstr;
    public Data data;

    public ZPMBean(int errNo, String errstr, Data data) {
        this.errNo = errNo;
        this.errstr = errstr;
        this.data = data;
    }

    public static ZPMBean createDebugBean() {
        // Builds a placeholder bean with errNo 1, empty strings, duration 2 * 60 = 120, update
        // version 0 and an empty mutable module map, so getModule returns null for every name
        // until modules are added.
        return new ZPMBean(1, "1970-01-01 08:00:00", new Data("", "", 2 * 60, "", 0L, new HashMap<>()));
    }

    public Data.Module getModule(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }

        if (data != null) {
            if (data.modules != null) {
                // Exact-key lookup; an absent name yields null, the same result as the empty-name
                // and null-data cases.
                return data.modules.get(moduleName);
            }
        }

        return null;
    }

    public static class Data {

        public String app; // appName
        public String desc;
        public int duration;
        public String updateTime;
        public long updateVersion;
        public Map<String, Module> modules;

        public Data(String app, String desc, int duration, String updateTime, long updateVersion, Map<String, Module> modules) {
            this.app = app;
            this.desc = desc;
            this.duration = duration;
            this.updateTime = updateTime;
            this.updateVersion = updateVersion;
            this.modules = modules;
        }

        public static class Module {

            public String moduleName;
            public long updateVersion;
            public String updateTime;
            public String version;
            public String url;
            public String hash;
            public int size;
            public String diffUrl;
            public String diffHash;
            public int diffSize;
            public int diffMode;
            public String net;
            public String mdataConfig;
            public String vdataConfig;
            public int autoUpdate;
            public String filePath;
            public boolean isManageResource; //是否为用户管理的资源文件
            // 基础库配置
            public boolean unClean;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                Module module = (Module) o;
                // Throws NullPointerException when this module's moduleName is null; only the name
                // is compared, matching hashCode.
                return moduleName.equals(module.moduleName);
            }

            @Override
            public int hashCode() {
                return Objects.hash(moduleName);
            }
        }
    }
}
