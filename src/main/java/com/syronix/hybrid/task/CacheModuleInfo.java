/*
 * Serializable description of a module to cache and its resources. Two modules are equal when both
 * name and hash match, so a changed hash makes them distinct. Two resources are equal on URL
 * alone, ignoring hash, domain and type.
 */
package com.syronix.hybrid.task;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedList;

@Deprecated
public class CacheModuleInfo implements Serializable {
    public String module;
    public String hash;
    public int is4gLoad;
    /**
     * Starts as an empty list rather than null, so resources can be appended without a null check.
     */
    public LinkedList<Resource> resources = new LinkedList<>();

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof CacheModuleInfo)) {
            return false;
        }

        CacheModuleInfo moduleInfo = (CacheModuleInfo) obj;
        // TextUtils.equals treats two nulls as equal, so two modules with null name and null hash
        // compare equal.
        return TextUtils.equals(this.module, moduleInfo.module)
                && TextUtils.equals(this.hash, moduleInfo.hash);
    }

    @Override
    public String toString() {
        return "CacheModuleInfo{" +
                "module='" + module + '\'' +
                ", hash='" + hash + '\'' +
                ", is4gLoad=" + is4gLoad +
                ", resources=" + resources +
                '}';
    }

    public static class Resource implements Serializable {
        public String hash;
        public String url;
        public String domain;
        public String type;

        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof Resource)) {
                return false;
            }
            // A null url equals only another null url.
            return TextUtils.equals(this.url, ((Resource)obj).url);
        }

        @Override
        public String toString() {
            return "Resource{" +
                    "hash='" + hash + '\'' +
                    ", url='" + url + '\'' +
                    ", domain='" + domain + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

}
